/*
 * Action names for calls to the rich-message receiver. Each constant's value is the same as its
 * own name, so an action string that comes back can be matched against these with equals.
 */
package kr.co.melratix.bizpush.rest.config;

/**
 * 리치메시지 리시버 호출 상수 값
 *
 */
public class RichPushConfig {
    public static final String SLIDE_RIGHT_ACTION = "SLIDE_RIGHT_ACTION";
    public static final String SLIDE_LEFT_ACTION = "SLIDE_LEFT_ACTION";
    public static final String GIF_END_ACTION = "GIF_END_ACTION";
    public static final String GIF_START_ACTION = "GIF_START_ACTION";
    public static final String CLOSE_ACTION = "CLOSE_ACTION";
    public static final String MOVIE_START_ACTION = "MOVIE_START_ACTION";
}
