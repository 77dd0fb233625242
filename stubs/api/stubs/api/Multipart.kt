// Part of the stand-in for the app's GraphQL server (see ApiServer.kt), for tests and local runs:
// a small, bytes-safe multipart/form-data parser for GraphQL multipart requests (file uploads).
package stubs.api

/** One part of a multipart/form-data body; [body] is kept as raw bytes. */
class FormPart(
    val name: String,
    val fileName: String?,
    val contentType: String?,
    val body: ByteArray,
)

class MultipartException(message: String) : Exception(message)

object Multipart {
    private val CRLF = byteArrayOf('\r'.code.toByte(), '\n'.code.toByte())
    private val CRLFCRLF = byteArrayOf(13, 10, 13, 10)

    /** The boundary parameter of a multipart Content-Type header, or null when there is none. */
    fun boundaryOf(contentType: String?): String? {
        if (contentType == null) return null
        val params = headerParams(contentType)
        return params["boundary"]?.takeIf { it.isNotEmpty() }
    }

    /** Splits [body] at [boundary]; throws [MultipartException] when the body is not well formed. */
    fun parse(body: ByteArray, boundary: String): List<FormPart> {
        val delimiter = ("--$boundary").toByteArray(Charsets.ISO_8859_1)
        val innerDelimiter = CRLF + delimiter
        // The first delimiter may follow a preamble, or open the body directly.
        var pos = if (startsWith(body, 0, delimiter)) 0 else {
            val i = indexOf(body, innerDelimiter, 0)
            if (i < 0) throw MultipartException("no multipart boundary found")
            i + 2
        }
        val parts = mutableListOf<FormPart>()
        while (true) {
            pos += delimiter.size
            if (startsWith(body, pos, byteArrayOf('-'.code.toByte(), '-'.code.toByte()))) return parts
            // Skip optional transport padding, then the CRLF that ends the delimiter line.
            while (pos < body.size && (body[pos] == ' '.code.toByte() || body[pos] == '\t'.code.toByte())) pos++
            if (!startsWith(body, pos, CRLF)) throw MultipartException("malformed multipart delimiter line")
            pos += 2
            val end = indexOf(body, innerDelimiter, pos)
            if (end < 0) throw MultipartException("multipart body is not closed")
            parts += parsePart(body.copyOfRange(pos, end))
            pos = end + 2
        }
    }

    private fun parsePart(part: ByteArray): FormPart {
        val headerEnd: Int
        val bodyStart: Int
        if (startsWith(part, 0, CRLF)) {
            headerEnd = 0; bodyStart = 2
        } else {
            val i = indexOf(part, CRLFCRLF, 0)
            if (i < 0) throw MultipartException("multipart part has no header end")
            headerEnd = i; bodyStart = i + 4
        }
        // Header lines are split at every CRLF. A header folded onto an indented continuation
        // line, which MIME header syntax permits, is therefore not joined to the line above: it is
        // rejected, or read as a header of its own if it holds a colon.
        val headers = String(part, 0, headerEnd, Charsets.UTF_8).split("\r\n")
            .filter { it.isNotBlank() }
            .associate {
                val colon = it.indexOf(':')
                if (colon <= 0) throw MultipartException("malformed part header: $it")
                it.substring(0, colon).trim().lowercase() to it.substring(colon + 1).trim()
            }
        val disposition = headers["content-disposition"]
            ?: throw MultipartException("part without Content-Disposition")
        if (!disposition.substringBefore(';').trim().equals("form-data", ignoreCase = true)) {
            throw MultipartException("part is not form-data: $disposition")
        }
        val params = headerParams(disposition)
        val name = params["name"] ?: throw MultipartException("part without a name")
        return FormPart(name, params["filename"], headers["content-type"], part.copyOfRange(bodyStart, part.size))
    }

    /** Parameters after the first ';' of a header value: key=value or key="quoted \"value\"". */
    private fun headerParams(value: String): Map<String, String> {
        val out = mutableMapOf<String, String>()
        var i = value.indexOf(';').let { if (it < 0) return out else it + 1 }
        while (i < value.length) {
            while (i < value.length && (value[i] == ' ' || value[i] == ';' || value[i] == '\t')) i++
            val eq = value.indexOf('=', i)
            if (eq < 0) break
            val key = value.substring(i, eq).trim().lowercase()
            i = eq + 1
            val sb = StringBuilder()
            if (i < value.length && value[i] == '"') {
                i++
                while (i < value.length && value[i] != '"') {
                    if (value[i] == '\\' && i + 1 < value.length) i++
                    sb.append(value[i]); i++
                }
                i++ // closing quote
            } else {
                while (i < value.length && value[i] != ';') { sb.append(value[i]); i++ }
            }
            out.putIfAbsent(key, sb.toString().let { if (value.getOrNull(eq + 1) == '"') it else it.trim() })
            while (i < value.length && value[i] != ';') i++
        }
        return out
    }

    private fun startsWith(haystack: ByteArray, at: Int, needle: ByteArray): Boolean {
        if (at < 0 || at + needle.size > haystack.size) return false
        for (k in needle.indices) if (haystack[at + k] != needle[k]) return false
        return true
    }

    private fun indexOf(haystack: ByteArray, needle: ByteArray, from: Int): Int {
        var i = from
        val last = haystack.size - needle.size
        while (i <= last) {
            if (haystack[i] == needle[0] && startsWith(haystack, i, needle)) return i
            i++
        }
        return -1
    }
}
