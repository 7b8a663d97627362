/*
 * Measures upload speed by posting 4 MiB of random bytes and turning the elapsed time into
 * megabits per second.
 */
package unnamed

import com.calnerex.app.api.ToolsApiService

import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SpeedUploadTask(private val apiService: ToolsApiService) {

    suspend fun run(): Float {
        val sizeBytes = 4 * 1024 * 1024
        val payload = ByteArray(sizeBytes)
        Random.nextBytes(payload)

        val startTime = System.nanoTime()
        val requestBody = payload.toRequestBody("application/octet-stream".toMediaTypeOrNull(), 0, payload.size)
        val response = apiService.speedUpload(requestBody)
        val durationSeconds = (System.nanoTime() - startTime) / 1e9f

        val bits = response.bytes * 8f
        // Uses the byte count the response reports, not the payload size; 4,194,304 bytes in 2 s
        // gives 33,554,432 bits / 2 / 1e6 ≈ 16.8 Mbps.
        val mbps = bits / durationSeconds / 1_000_000f
        return mbps
    }
}
