// A stand-in for the app's GraphQL server (Config.API_URL, POST http://HOST:4000/api), for tests
// and local runs. It serves only the three operations the app sends (Login, Companies,
// CreateMaterial), checks credentials against stubs/api/users.json (or -Dapi.users=PATH), issues
// random bearer tokens, and keeps created materials and their uploaded pictures in memory, where
// tests in the same JVM can read them (ApiServer.materials) and clear them (ApiServer.reset()).
// Binds 127.0.0.1 only. Run: ApiServer.main, or start(port) / stop() from a test.
package stubs.api

import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.json.BufferedSinkJsonWriter
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import com.apollographql.apollo3.api.json.readAny
import com.apollographql.apollo3.api.json.writeAny
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64
import okio.Buffer

object ApiServer {
    const val DEFAULT_PORT = 4000
    const val DEFAULT_USERS_PATH = "stubs/api/users.json"
    const val USERS_PROPERTY = "api.users"

    /** A company as the Companies query selects it. */
    data class Company(val id: String, val name: String?, val companyLogoSmall: String?)

    data class User(val email: String, val password: String, val companies: List<Company>)

    /** One uploaded file of a CreateMaterial request: its multipart part name, file name and bytes. */
    class Picture(val partName: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
        override fun toString() = "Picture(partName=$partName, fileName=$fileName, contentType=$contentType, ${bytes.size} bytes)"
    }

    /** A material created by CreateMaterial: every input field, the pictures, and who created it. */
    data class StoredMaterial(
        val id: String,
        val ownerEmail: String,
        val companyId: String,
        val name: String,
        val address: String?,
        val availability: String?,
        val city: String?,
        val country: String?,
        val description: String?,
        val dimensions: String?,
        val generalNotes: String?,
        val zip: String?,
        val pictures: List<Picture>,
        /** The input's string fields exactly as sent (absent fields are not keys, explicit nulls are). */
        val fields: Map<String, String?>,
    )

    /** The fields of the app's CreateMaterialInput; any other input field is rejected. */
    private val MATERIAL_STRING_FIELDS = listOf(
        "address", "availability", "city", "companyId", "country", "description",
        "dimensions", "generalNotes", "name", "zip",
    )

    private val lock = Any()
    private var server: HttpServer? = null
    private var loadedUsers: List<User> = emptyList()
    private val tokenOwners = LinkedHashMap<String, String>() // token -> user email
    private val storedMaterials = mutableListOf<StoredMaterial>()
    private var nextMaterialId = 1
    private val random = SecureRandom()

    /** Users currently loaded (by [start] or [loadUsers]). */
    val users: List<User> get() = synchronized(lock) { loadedUsers }

    /** Issued tokens: token -> email of its user. */
    val tokens: Map<String, String> get() = synchronized(lock) { LinkedHashMap(tokenOwners) }

    /** Materials stored by CreateMaterial, oldest first. */
    val materials: List<StoredMaterial> get() = synchronized(lock) { storedMaterials.toList() }

    /** The users file: system property api.users, else stubs/api/users.json in the working directory. */
    fun usersPath(): String = System.getProperty(USERS_PROPERTY) ?: DEFAULT_USERS_PATH

    /** Reads the users file and makes its users the ones Login checks against. */
    fun loadUsers(path: String = usersPath()): List<User> {
        val file = File(path)
        require(file.isFile) { "users file not found: ${file.absolutePath} (set -D$USERS_PROPERTY=PATH)" }
        val root = readJson(file.readBytes()) as? Map<*, *> ?: error("$path: expected an object with \"users\"")
        val list = root["users"] as? List<*> ?: error("$path: \"users\" must be a list")
        val parsed = list.map { u ->
            u as? Map<*, *> ?: error("$path: each user must be an object")
            User(
                email = u["email"] as? String ?: error("$path: user without email"),
                password = u["password"] as? String ?: error("$path: user ${u["email"]} without password"),
                companies = (u["companies"] as? List<*> ?: error("$path: user ${u["email"]} without companies")).map { c ->
                    c as? Map<*, *> ?: error("$path: each company must be an object")
                    Company(
                        id = c["id"] as? String ?: error("$path: company without id"),
                        name = c["name"] as? String,
                        companyLogoSmall = c["companyLogoSmall"] as? String,
                    )
                },
            )
        }
        require(parsed.map { it.email.lowercase() }.toSet().size == parsed.size) { "$path: duplicate user emails" }
        synchronized(lock) { loadedUsers = parsed }
        return parsed
    }

    /** Forgets issued tokens and stored materials (the users stay loaded). */
    fun reset() = synchronized(lock) {
        tokenOwners.clear()
        storedMaterials.clear()
        nextMaterialId = 1
    }

    /** Loads the users and serves POST /api on 127.0.0.1:[port] (0 picks a free port); stops a running one first. */
    fun start(port: Int = DEFAULT_PORT): HttpServer {
        stop()
        loadUsers()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        synchronized(lock) { server = http }
        return http
    }

    fun stop() {
        val running = synchronized(lock) { server.also { server = null } }
        running?.stop(0)
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: DEFAULT_PORT
        val http = start(port)
        println("ApiServer (stand-in GraphQL server) listening on http://127.0.0.1:${http.address.port}/api " +
            "with ${users.size} users from ${File(usersPath()).absolutePath}")
    }

    // ---- HTTP ----------------------------------------------------------------------------------

    /** An error of one operation: answered with HTTP 200, data.<field> = null and errors[0]. */
    private class GraphQLError(message: String, val code: String) : Exception(message)

    /** A request that is not a valid GraphQL request: answered with [status] and errors only. */
    private class BadRequest(val status: Int, message: String, val code: String = "bad_request") : Exception(message)

    private fun handle(exchange: HttpExchange) {
        try {
            val (status, body) = try {
                200 to respond(exchange)
            } catch (e: BadRequest) {
                e.status to mapOf("errors" to listOf(errorJson(e.message, e.code, null)))
            } catch (e: Exception) {
                500 to mapOf("errors" to listOf(errorJson("internal error: $e", "internal_server_error", null)))
            }
            val bytes = writeJson(body)
            exchange.responseHeaders.set("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } catch (_: IOException) {
            // the client went away
        } finally {
            exchange.close()
        }
    }

    private fun respond(exchange: HttpExchange): Map<String, Any?> {
        val path = exchange.requestURI.path
        if (path != "/api" && path != "/api/") throw BadRequest(404, "no such endpoint: $path", "not_found")
        if (exchange.requestMethod != "POST") {
            exchange.responseHeaders.set("Allow", "POST")
            throw BadRequest(405, "only POST is served", "method_not_allowed")
        }
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val mime = contentType.substringBefore(';').trim().lowercase()
        val request = when (mime) {
            "application/json" -> parseJson(body)
            "multipart/form-data" -> parseMultipart(body, contentType)
            else -> throw BadRequest(415, "unsupported Content-Type: $contentType", "unsupported_media_type")
        } as? Map<*, *> ?: throw BadRequest(400, "the request must be a JSON object")

        val query = request["query"] as? String ?: throw BadRequest(400, "the request has no query document")
        val variables = when (val v = request["variables"]) {
            null -> emptyMap<String, Any?>()
            is Map<*, *> -> v
            else -> throw BadRequest(400, "variables must be an object")
        }
        // Only the first operation keyword of the document is read, and a document in the
        // shorthand form that opens with a brace is rejected. A GraphQL server accepts that
        // shorthand as a query. When a document holds several operations, a GraphQL server runs
        // the one named by operationName, but here any name other than the first declared one is
        // answered with 400.
        val declared = Regex("""^\s*(query|mutation|subscription)\b\s*([_A-Za-z][_0-9A-Za-z]*)?""").find(query)
            ?: throw BadRequest(400, "the document does not start with an operation", "graphql_parse_failed")
        val kind = declared.groupValues[1]
        val declaredName = declared.groupValues[2].ifEmpty { null }
        val operationName = request["operationName"] as? String
        if (operationName != null && declaredName != null && operationName != declaredName) {
            throw BadRequest(400, "operationName $operationName does not match the document's $declaredName")
        }
        val token = bearerToken(exchange)
        return when (operationName ?: declaredName) {
            "Login" -> run(kind, "mutation", query, "login") { login(argument(query, variables, "login", "login_credentials")) }
            "Companies" -> run(kind, "query", query, "profile") { companies(token) }
            "CreateMaterial" -> run(kind, "mutation", query, "createMaterial") {
                createMaterial(token, argument(query, variables, "createMaterial", "createMaterialInput"))
            }
            else -> throw BadRequest(400, "unknown operation: ${operationName ?: declaredName}", "unknown_operation")
        }
    }

    /** Runs a root field's resolver: {"data":{field:result}}, or data.field = null plus the error. */
    private fun run(kind: String, expectedKind: String, query: String, field: String, resolve: () -> Any?): Map<String, Any?> {
        // The document is checked only by these two patterns, and each resolver below returns the
        // same fields whatever the selection set asks for. A GraphQL server validates the whole
        // document against its schema and answers with exactly the fields that were selected.
        if (kind != expectedKind || !Regex("""\{\s*$field\b""").containsMatchIn(query)) {
            throw BadRequest(400, "the document is not a $expectedKind selecting $field", "graphql_validation_failed")
        }
        return try {
            mapOf("data" to mapOf(field to resolve()))
        } catch (e: GraphQLError) {
            mapOf("data" to mapOf(field to null), "errors" to listOf(errorJson(e.message, e.code, listOf(field))))
        }
    }

    private fun errorJson(message: String?, code: String, path: List<String>?): Map<String, Any?> =
        linkedMapOf<String, Any?>("message" to (message ?: code)).apply {
            if (path != null) put("path", path)
            put("extensions", mapOf("code" to code))
        }

    /** The `input:` argument of [field]: the variable the document passes there (default [defaultVariable]). */
    private fun argument(query: String, variables: Map<*, *>, field: String, defaultVariable: String): Map<*, *> {
        // Only an input argument written as a variable is found. An input object written inline in
        // the document is not read, and the lookup falls back to the default variable name, while
        // a GraphQL server takes such inline values as the argument.
        val name = Regex("""\b$field\s*\(\s*input\s*:\s*\$([_A-Za-z][_0-9A-Za-z]*)""").find(query)?.groupValues?.get(1)
            ?: defaultVariable
        return variables[name] as? Map<*, *>
            ?: throw GraphQLError("variable \$$name of $field must be an input object", "bad_user_input")
    }

    private fun bearerToken(exchange: HttpExchange): String? {
        val header = exchange.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Bearer ", ignoreCase = true)) return null
        return header.substring(7).trim().ifEmpty { null }
    }

    /** The user of [token]; invalid_access_token when it is missing or was never issued. */
    private fun authenticate(token: String?): User = synchronized(lock) {
        val email = token?.let { tokenOwners[it] }
        loadedUsers.firstOrNull { it.email == email }
            ?: throw GraphQLError(if (token == null) "missing access token" else "invalid access token", "invalid_access_token")
    }

    // ---- operations ----------------------------------------------------------------------------

    private fun login(input: Map<*, *>): Map<String, Any?> {
        val email = input["email"] as? String ?: throw GraphQLError("email must be a string", "bad_user_input")
        val password = input["password"] as? String ?: throw GraphQLError("password must be a string", "bad_user_input")
        val user = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) && it.password == password }
            ?: throw GraphQLError("wrong email or password", "wrong_credentials")
        val token = ByteArray(32).also { random.nextBytes(it) }
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        synchronized(lock) { tokenOwners[token] = user.email }
        return mapOf("accessToken" to token)
    }

    private fun companies(token: String?): Map<String, Any?> {
        val user = authenticate(token)
        return mapOf("companyAssociations" to user.companies.map {
            mapOf("company" to mapOf("id" to it.id, "name" to it.name, "companyLogoSmall" to it.companyLogoSmall))
        })
    }

    private fun createMaterial(token: String?, input: Map<*, *>): Map<String, Any?> {
        val user = authenticate(token)
        val unknown = input.keys.map { it.toString() }.filter { it != "images" && it !in MATERIAL_STRING_FIELDS }
        if (unknown.isNotEmpty()) throw GraphQLError("unknown CreateMaterialInput fields: $unknown", "bad_user_input")
        val fields = linkedMapOf<String, String?>()
        for (key in MATERIAL_STRING_FIELDS) {
            if (!input.containsKey(key)) continue
            val value = input[key]
            if (value != null && value !is String) throw GraphQLError("$key must be a string", "bad_user_input")
            fields[key] = value as String?
        }
        val companyId = fields["companyId"] ?: throw GraphQLError("companyId is required", "bad_user_input")
        val name = fields["name"]?.takeIf { it.isNotBlank() } ?: throw GraphQLError("name is required", "bad_user_input")
        val images = when (val v = input["images"]) {
            null -> emptyList<Any?>()
            is List<*> -> v
            else -> throw GraphQLError("images must be a list of uploads", "bad_user_input")
        }
        val pictures = images.mapIndexedNotNull { i, image ->
            when (image) {
                null -> null
                is FormPart -> Picture(image.name, image.fileName, image.contentType, image.body)
                else -> throw GraphQLError("images.$i is not an upload", "bad_user_input")
            }
        }
        if (user.companies.none { it.id == companyId }) {
            throw GraphQLError("user ${user.email} does not belong to company $companyId", "forbidden")
        }
        val stored = synchronized(lock) {
            StoredMaterial(
                id = (nextMaterialId++).toString(), ownerEmail = user.email, companyId = companyId, name = name,
                address = fields["address"], availability = fields["availability"], city = fields["city"],
                country = fields["country"], description = fields["description"], dimensions = fields["dimensions"],
                generalNotes = fields["generalNotes"], zip = fields["zip"], pictures = pictures, fields = fields,
            ).also { storedMaterials += it }
        }
        return mapOf("material" to mapOf("id" to stored.id, "name" to stored.name))
    }

    // ---- request bodies ------------------------------------------------------------------------

    /** A GraphQL multipart request: `operations` with the files of `map` put in at their paths. */
    private fun parseMultipart(body: ByteArray, contentType: String): Any? {
        val boundary = Multipart.boundaryOf(contentType) ?: throw BadRequest(400, "multipart request without boundary")
        val parts = try {
            Multipart.parse(body, boundary)
        } catch (e: MultipartException) {
            throw BadRequest(400, "bad multipart body: ${e.message}")
        }.associateBy { it.name }
        val operations = parseJson(parts["operations"]?.body ?: throw BadRequest(400, "multipart request without operations"))
        val map = parseJson(parts["map"]?.body ?: throw BadRequest(400, "multipart request without map")) as? Map<*, *>
            ?: throw BadRequest(400, "map must be an object")
        for ((key, paths) in map) {
            val file = parts[key.toString()] ?: throw BadRequest(400, "map names file part $key, which is not in the request")
            if (file.fileName == null) throw BadRequest(400, "part $key is not a file")
            if (paths !is List<*> || paths.isEmpty()) throw BadRequest(400, "map.$key must be a non-empty list of paths")
            for (p in paths) put(operations, p as? String ?: throw BadRequest(400, "map.$key has a non-string path"), file)
        }
        return operations
    }

    /** Sets the value at a dotted object path ("variables.x.images.0"), which must exist and be null. */
    @Suppress("UNCHECKED_CAST")
    private fun put(root: Any?, path: String, value: Any) {
        val segments = path.split('.')
        var node = root
        for ((i, segment) in segments.withIndex()) {
            val last = i == segments.lastIndex
            node = when (node) {
                is MutableMap<*, *> -> {
                    val m = node as MutableMap<String, Any?>
                    if (!m.containsKey(segment)) throw BadRequest(400, "map path $path does not exist in operations")
                    if (last) { if (m[segment] != null) throw BadRequest(400, "map path $path is not null"); m[segment] = value; return }
                    m[segment]
                }
                is MutableList<*> -> {
                    val l = node as MutableList<Any?>
                    val index = segment.toIntOrNull()?.takeIf { it in l.indices }
                        ?: throw BadRequest(400, "map path $path does not exist in operations")
                    if (last) { if (l[index] != null) throw BadRequest(400, "map path $path is not null"); l[index] = value; return }
                    l[index]
                }
                else -> throw BadRequest(400, "map path $path does not exist in operations")
            }
        }
    }

    private fun parseJson(bytes: ByteArray): Any? = try {
        readJson(bytes)
    } catch (e: Exception) {
        throw BadRequest(400, "invalid JSON: ${e.message}")
    }

    /** Reads JSON into mutable LinkedHashMaps and ArrayLists. */
    @OptIn(ApolloInternal::class)
    private fun readJson(bytes: ByteArray): Any? = mutableCopy(BufferedSourceJsonReader(Buffer().write(bytes)).readAny())

    private fun mutableCopy(value: Any?): Any? = when (value) {
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> value.forEach { (k, v) -> m[k.toString()] = mutableCopy(v) } }
        is List<*> -> value.mapTo(ArrayList()) { mutableCopy(it) }
        else -> value
    }

    private fun writeJson(value: Any?): ByteArray {
        val buffer = Buffer()
        BufferedSinkJsonWriter(buffer).use { it.writeAny(value) }
        return buffer.readByteArray()
    }
}
