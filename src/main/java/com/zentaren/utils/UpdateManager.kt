/*
 * Checks a server for a newer build of the app, asks the user about it, and downloads the new APK
 * and hands it to the system installer. checkUpdate runs on the IO dispatcher and gets the
 * server's JSON from fetchVersionInfo, which POSTs device details. It compares the remote
 * versionCode with getLocalVersionCode and, if the remote one is newer, shows a forced or an
 * optional dialog on the main thread. Choosing to update runs downloadAndInstall, which checks the
 * package name of the downloaded file with isUpdateForThisApp before installApk launches the
 * installer.
 */
package com.zentaren.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.zentaren.RifatuberProveedorApp
import com.zentaren.data.local.DataStoreManager
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object UpdateManager {
    private const val TAG = "UpdateManager"

    /**
     * Built again on every read by appending the path straight onto domainName with no separator.
     * It is an empty string when domainName is null, and fetchVersionInfo treats that as having no
     * version info.
     */
    val API_URL: String
        get() {
            val urlApi =
                RifatuberProveedorApp.instance.domainName?.plus("api/apk_version_rifatuber")
            if (urlApi != null) {
                return urlApi
            } else {
                Log.e(TAG, "urlApi es null")
                return ""
            }
        }

    /**
     * Dialog that cannot be cancelled; its only button recreates the activity, so the activity's
     * startup runs again.
     */
    private fun mostrarDialogoSinInternet(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Sin conexión")
            .setMessage("Necesitas conectarte a internet al menos una vez cada 3 días para usar CantaYa.")
            .setCancelable(false)
            .setPositiveButton("Reintentar") { _, _ -> activity.recreate() }
            .show()
    }

    /**
     * Every failure path (no response, no data object, any exception) calls onCanContinue on the
     * main thread, so the app is never blocked by the check itself. When an update dialog is
     * shown, the callback is left to that dialog's buttons.
     */
    suspend fun checkUpdate(
        activity: Activity,
        dataStoreManager: DataStoreManager,
        onCanContinue: () -> Unit,
        onForceClose: () -> Unit = {}
    ) {
        withContext(Dispatchers.IO) {
            try {
                val response = fetchVersionInfo(activity, dataStoreManager)
                if (response == null) {
                    Log.e(TAG, "No se pudo obtener info de versión")
                    withContext(Dispatchers.Main) { onCanContinue() }
                    return@withContext
                }

                val data = response.optJSONObject("data")
                if (data == null) {
                    Log.e(TAG, "No hay objeto 'data' en JSON")
                    withContext(Dispatchers.Main) { onCanContinue() }
                    return@withContext
                }

                // A missing versionCode defaults to 0, which can never exceed the local code, so
                // it counts as no update.
                val remoteVersion = data.optInt("versionCode", 0)
                val apkUrl = data.optString("apk_update_path", "")
                Log.d(TAG, "VersionCode remoto: $remoteVersion")
                Log.d(TAG, "APK URL: $apkUrl")

                val currentVersion = getLocalVersionCode(activity)
                val forceUpdate = data.optBoolean("force_update", false)

                // For example, remote 12 against local 10 with a non-empty URL shows a dialog.
                // Remote 10 against local 10, or an empty apk_update_path, goes straight to
                // onCanContinue.
                if (remoteVersion > currentVersion && apkUrl.isNotEmpty()) {
                    Log.d(TAG, "Actualización requerida: $remoteVersion > $currentVersion")
                    withContext(Dispatchers.Main) {
                        if (forceUpdate) showForceUpdateDialog(activity, apkUrl, remoteVersion, onForceClose)
                        else showOptionalUpdateDialog(activity, apkUrl, remoteVersion, onCanContinue)
                    }
                } else {
                    Log.d(TAG, "No hay actualización necesaria")
                    withContext(Dispatchers.Main) { onCanContinue() }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error en checkUpdate: ${e.message}", e)
                withContext(Dispatchers.Main) { onCanContinue() }
            }
        }
    }

    /**
     * Choosing Actualizar starts the download and never calls onCanContinue, so the caller only
     * continues when the user postpones.
     */
    private fun showOptionalUpdateDialog(
        activity: Activity,
        apkUrl: String,
        newVersion: Int,
        onCanContinue: () -> Unit
    ) {
        AlertDialog.Builder(activity)
            .setTitle("Actualización disponible")
            .setMessage("Hay una nueva versión ($newVersion) disponible. ¿Quieres actualizar ahora?")
            .setCancelable(false)
            .setPositiveButton("Actualizar") { _, _ -> downloadAndInstall(activity, apkUrl) }
            .setNegativeButton("Más tarde") { _, _ -> onCanContinue() }
            .show()
    }

    /**
     * There is no negative button. The dismiss listener fires whenever the dialog closes, which
     * includes the automatic dismissal after Actualizar ahora is tapped. So onForceClose runs
     * while the download coroutine carries on in its own scope.
     */
    private fun showForceUpdateDialog(
        activity: Activity,
        apkUrl: String,
        newVersion: Int,
        onForceClose: () -> Unit
    ) {
        AlertDialog.Builder(activity)
            .setTitle("Actualización requerida")
            .setMessage("Se requiere la versión $newVersion para continuar usando la aplicación.")
            .setCancelable(false)
            .setPositiveButton("Actualizar ahora") { _, _ -> downloadAndInstall(activity, apkUrl) }
            .setOnDismissListener { onForceClose() }
            .show()
    }

    /**
     * Returns the parsed body only for HTTP 200; any other status, a body that is not valid JSON,
     * or any thrown exception gives null.
     */
    private suspend fun fetchVersionInfo(activity: Activity, dataStoreManager: DataStoreManager): JSONObject? {
        return try {
            Log.d(TAG, "fetchVersionInfo - URL: $API_URL")

            if (API_URL.isEmpty()) {
                Log.e(TAG, "URL vacía")
                return null
            }

            // Obtener el company_id actual desde DataStore
            val companyId = dataStoreManager.getCompanyId().first() ?: 0
            Log.d(TAG, "companyId para checkUpdate: $companyId")

            val url = URL(API_URL)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            // Connecting and reading each have their own 4-second limit, which keeps a slow server
            // from holding up startup for long.
            conn.connectTimeout = 4000
            conn.readTimeout = 4000
            conn.setRequestProperty("Content-Type", "application/json")
            conn.doOutput = true

            // These device fields and the company id make up the JSON request body.
            val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            val modelo = Build.MANUFACTURER + " " + Build.MODEL
            val marca = Build.MANUFACTURER
            val versionAndroid = Build.VERSION.RELEASE
            val versionApk = try {
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            } catch (e: Exception) { "?" }

            val json = JSONObject().apply {
                put("device_id", deviceId)
                put("modelo", modelo)
                put("marca", marca)
                put("version_android", versionAndroid)
                put("version_apk", versionApk)
                put("company_id", companyId)  // Agregar el company_id
            }

            // Because doOutput is set, writing here sends the body as the POST payload; closing
            // the stream through use finishes the request body before the response code is read.
            conn.outputStream.use { os ->
                os.write(json.toString().toByteArray())
            }

            if (conn.responseCode == 200) {
                val resp = conn.inputStream.bufferedReader().use { it.readText() }
                Log.d(TAG, "Respuesta: $resp")
                JSONObject(resp)
            } else {
                Log.e(TAG, "Error HTTP: ${conn.responseCode}")
                conn.disconnect()
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en fetchVersionInfo: ${e.message}", e)
            null
        }
    }

    /**
     * On API 28 and higher, longVersionCode is truncated to Int; older versions use the deprecated
     * field. Any lookup failure returns 0.
     */
    private fun getLocalVersionCode(activity: Activity): Int {
        return try {
            val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION") pInfo.versionCode
            }
        } catch (e: Exception) { 0 }
    }

    /**
     * The progress dialog is created on the caller's thread, which is the main thread in the
     * dialog click handlers. The download runs in a new CoroutineScope that is not tied to the
     * activity's lifecycle.
     */
    private fun downloadAndInstall(activity: Activity, apkUrl: String) {
        val progressDialog = ProgressDialog(activity).apply {
            setMessage("Descargando actualización...")
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(false)
            show()
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL(apkUrl)
                val conn = url.openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.connect()
                // contentLength is -1 when the server sends no length, which the progress
                // calculation treats as unknown.
                val fileLength = conn.contentLength
                // A fixed file name in the app-specific external downloads directory, so each
                // download overwrites the previous one.
                val apkFile = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk")
                conn.inputStream.use { input ->
                    FileOutputStream(apkFile).use { output ->
                        val data = ByteArray(4096)
                        var total = 0
                        var count: Int
                        while (input.read(data).also { count = it } != -1) {
                            total += count
                            output.write(data, 0, count)
                            // Multiplying as Long keeps total * 100 from overflowing Int once more
                            // than about 21 MB has been read. For example, 512,000 bytes of
                            // 2,048,000 gives 25. With an unknown length the progress stays at 0.
                            val progress = if (fileLength > 0) (total.toLong() * 100 / fileLength).toInt() else 0
                            // Switches to the main thread after every 4096-byte chunk, because the
                            // dialog can only be updated there.
                            withContext(Dispatchers.Main) { progressDialog.progress = progress }
                        }
                    }
                }
                // The file is deleted before throwing, so a package with the wrong name is never
                // passed to installApk. The catch below turns the exception into a toast.
                if (!isUpdateForThisApp(activity, apkFile)) {
                    apkFile.delete()
                    throw IllegalStateException("El paquete descargado no corresponde a esta aplicación")
                }
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    installApk(activity, apkFile)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                    Toast.makeText(activity, "Error al descargar: ${e.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // The installer only accepts an update for the same package when it is signed with the same key.
    private fun isUpdateForThisApp(activity: Activity, apkFile: File): Boolean {
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package, and this
        // check counts that as a mismatch.
        @Suppress("DEPRECATION")
        val archiveInfo = activity.packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
        return archiveInfo != null && archiveInfo.packageName == activity.packageName
    }

    private fun installApk(activity: Activity, apkFile: File) {
        // getUriForFile needs a FileProvider declared under this authority with a path that covers
        // the external files directory; otherwise it throws. The grant flag below lets the
        // installer read the content URI.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", apkFile)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
