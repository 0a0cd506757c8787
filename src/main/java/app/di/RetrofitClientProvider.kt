/*
 * Koin definition that builds the Retrofit instance the API definitions resolve: an OkHttp client
 * with 60-second read and connect timeouts and two interceptors, a base URL taken from
 * Constants.endPoint, an RxJava2 call adapter and a lenient Moshi converter.
 */
package app.di

import app.data.net.LiveDataUtils
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.wellanix.android.utils.Constants
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.Definition
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Interceptors run in the order they are added, so the body logger sees each call before the
 * Chucker interceptor, which receives the value LiveDataUtils.getContext returns for this scope.
 */
val RetrofitClientProvider: Definition<Retrofit> = {
            val context = LiveDataUtils.getContext(this)
            val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
            val httpClient = OkHttpClient.Builder()
                .readTimeout(60L, TimeUnit.SECONDS)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .addInterceptor(ChuckerInterceptor(context))
                .build()
            Retrofit.Builder()
                .baseUrl(Constants.endPoint)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()).asLenient())
                .build()
        }
