package app.failedcalls

import android.content.Context
import androidx.preference.PreferenceManager
import app.di.decryptAes
import app.di.encryptAes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.LinkedList

object FailedCallStore {
    private val gson = Gson()
    private val listType: Type = object : TypeToken<LinkedList<FailedApiCall>>() {}.type

    /**
     * Decrypts the stored list with the per-install password before parsing it as a list of these
     * calls; null when none is stored.
     */
    fun loadFailedCalls(context: Context): LinkedList<FailedApiCall>? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val encrypted = preferences.getString("failed_calls", null)
        val decrypted = decryptAes(encrypted, getDevPassword(context))
        return gson.fromJson(decrypted, listType)
    }

    /** Adds a call to the stored list, encrypted with the same password the list is read back with. */
    @Synchronized
    fun saveFailedCall(context: Context, call: FailedApiCall) {
        val calls = loadFailedCalls(context) ?: LinkedList()
        calls.add(call)
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("failed_calls", encryptAes(gson.toJson(calls, listType), getDevPassword(context))).apply()
    }

    // The password is generated once and then kept in its own preferences file
    fun getDevPassword(context: Context): String {
        val prefs = context.getSharedPreferences("dev_failed_reqs", Context.MODE_PRIVATE)
        prefs.getString("dev_pass", null)?.let { return it }
        // The 20 seed bytes are decoded as UTF-8, so invalid byte sequences become replacement
        // characters and the string holds less randomness than the raw bytes.
        val randomString = String(SecureRandom().generateSeed(20), Charsets.UTF_8)
        prefs.edit().putString("dev_pass", randomString).apply()
        return randomString
    }
}
