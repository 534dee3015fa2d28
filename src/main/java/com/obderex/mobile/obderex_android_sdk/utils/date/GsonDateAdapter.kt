/*
 * Plugs DateUtil into Gson, so Date fields are read with its suffix-based parsing and written in
 * its Z format.
 */
package com.obderex.mobile.obderex_android_sdk.utils.date

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

class GsonDateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {

    @Synchronized
    override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Date? {
        // An unrecognised string yields null rather than an exception, which leaves the Date field
        // null.
        return DateUtil.parseDate(jsonElement.asString)
    }

    @Synchronized
    override fun serialize(date: Date, type: Type, jsonSerializationContext: JsonSerializationContext): JsonElement {
        // The output ends in a literal Z, so reading it back takes the Z_REGEX branch of
        // parseDate.
        return JsonPrimitive(DateUtil.formatForBackend(date))
    }

}
