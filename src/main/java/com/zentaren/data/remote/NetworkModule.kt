/*
 * Hilt module that builds the singleton networking stack: an OkHttpClient, a Retrofit instance on
 * top of it, and the ApiService that Retrofit creates. Hilt resolves them in dependency order,
 * client first, then Retrofit, then the service, and creates each one once for the app's lifetime.
 * Every request gets a Basic Authorization header built from credentials held on the application
 * instance. JSON is read by a Gson that routes ticket maps through BoletosDeserializer.
 */
package com.zentaren.data.remote

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zentaren.RifatuberProveedorApp
import com.zentaren.data.local.DataStoreManager
import com.zentaren.data.remote.dto.BoletoDetailResponse
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    private val app: RifatuberProveedorApp
        get() = RifatuberProveedorApp.instance

    @Provides
    @Singleton
    fun provideOkHttpClient(dataStoreManager: DataStoreManager): OkHttpClient {
        // Request lines and headers are logged, never bodies (the login body carries the
        // password); the Authorization value is masked in the output.
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        }

        // The auth interceptor is added before the logging one, so the logged request already
        // carries the Authorization header that the logger masks.
        return OkHttpClient.Builder()

            .addInterceptor { chain ->
                val credentials = Credentials.basic(app.USERNAME, app.PASSWORD)
                val domain: String? = runBlocking {
                    dataStoreManager.getDomainName().firstOrNull()
                }
                val request = chain.request().newBuilder()
                    .header("Authorization", credentials)
                    .build()

                chain.proceed(request)

            }
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash, and the endpoint paths in
        // ApiService are resolved relative to it.
        val baseUrl = RifatuberProveedorApp.instance.urlApi

        // Registers BoletosDeserializer for Map<String, BoletoDetailResponse> fields, so a ticket
        // map sent as a JSON array becomes an empty map instead of failing to parse.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<Map<String, @JvmSuppressWildcards BoletoDetailResponse>>() {}.type,
                BoletosDeserializer()
            )
            .create()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }
}
