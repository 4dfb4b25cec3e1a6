/*
 * Builds a Retrofit client with Gson conversion for any service interface.
 */
package kr.co.melratix.bizpush.rest.network;

import kr.co.melratix.bizpush.rest.config.NetworkConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 서비스 생성. 서버 주소는 호출할 때의 NetworkConfig.REQ_HOST 를 읽는다.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        // A new Retrofit is built on each call, so a REQ_HOST changed at runtime applies to
        // services created later; Retrofit rejects a base URL whose path does not end in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetworkConfig.REQ_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
