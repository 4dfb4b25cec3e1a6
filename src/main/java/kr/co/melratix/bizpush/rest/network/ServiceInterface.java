package kr.co.melratix.bizpush.rest.network;

import java.util.HashMap;

import kr.co.melratix.bizpush.rest.vo.BizPushCommonResponseVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopResponseMessageVO;
import kr.co.melratix.bizpush.rest.vo.DemoUserInfoResponseVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Retrofit 2 API 연계 Interface
 */
public interface ServiceInterface {
    /**
     * NEW 디바이스 등록(Update) API 연계 메소드
     *
     * @param deviceInfoMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @PUT("/request/putdevices/")
    public Call<BizPushCommonResponseVO> postPutDeviceInfo(@Body HashMap<String, String> deviceInfoMap);
    
    
    /**
     * NEW 푸시 수신 여부(Update) API 연계 메소드
     *
     * @param receiveMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @PUT("/request/putmessage")
    public Call<BizPushCommonResponseVO> postPutReceiveInfo(@Body HashMap<String, String> receiveMap);
    
    
    /**
     * NEW 메세지 데이터 전달(Read) API 연계 메소드
     *
     * @param getMessageMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("/request/getmessage/")
    public Call<BizPushPopResponseMessageVO> postGetMessageData(@Body HashMap<String, String> getMessageMap);
    
    
    /**
     * NEW 사용자 링크 이벤트 수신(Update) API 연계 메소드
     *
     * @param url
     * @return
     */
    @Headers({"Accept: application/json"})
    @GET
    public Call<BizPushCommonResponseVO> getLinkInput(@Url String url);
    
    
    /**
     * 데모 클라이언트 정보 INSERT API
     *
     * @param userMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("insertDemoClient.do")
    public Call<BizPushCommonResponseVO> postInsertDemoClient(@Body HashMap<String, String> userMap);
    
    
    /**
     * 데모 클라이언트 정보 UPDATE API
     *
     * @param userMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("updateDemoClient.do")
    public Call<BizPushCommonResponseVO> postUpdateDemoClient(@Body HashMap<String, String> userMap);
    
    
    /**
     * 데모 클라이언트 정보 SELECT API
     *
     * @param userMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("selectDemoClient.do")
    public Call<DemoUserInfoResponseVO> postSelectDemoClient(@Body HashMap<String, String> userMap);
    
    /**
     * 데모 클라이언트 정보 체크 API
     *
     * @param userMap
     * @return
     */
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("checkDemoClient.do")
    public Call<BizPushCommonResponseVO> postCheckDemoClient(@Body HashMap<String, String> userMap);
    
    
}
