package kr.co.melratix.podcastermall.common;

/**
 * 앱 환경설정 키
 */
public class CommonConfig {

	/** 선택 업데이트를 취소한 적이 있는지 (preference 키) */
	public static final String UPDATE_ONCE_CANCEL = "UPDATE_ONCE_CANCEL";
}
