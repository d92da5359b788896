package com.zentaren.data.remote

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zentaren.data.remote.dto.BoletoDetailResponse
import java.lang.reflect.Type

/**
 * Custom deserializer for boletos field.
 *
 * A JSON array is read as an empty map; a JSON object is read
 * as a map of its entries.
 */
class BoletosDeserializer : JsonDeserializer<Map<String, BoletoDetailResponse>> {

    /**
     * This plain Gson lacks the adapters registered on Retrofit's Gson, so entries are parsed with
     * default rules only.
     */
    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, BoletoDetailResponse> {
        // If it's an array, return empty map
        if (json.isJsonArray) {
            // Any array, whatever it holds, yields an empty map.
            return emptyMap()
        }

        // If it's an object, parse it as a Map
        val jsonObj = json.asJsonObject
        // A primitive here makes asJsonObject throw, failing the whole response parse.
        return jsonObj.entrySet().associate { (key, value) ->
            key to gson.fromJson(value, BoletoDetailResponse::class.java)
        }
    }
}
