/*
 * Creates a material on the server through a GraphQL mutation run on the IO dispatcher, then turns
 * the response into a Material model inside the app's Result type.
 */
package com.obnefen.upcyclingforum.datasource

import com.apollographql.apollo3.ApolloClient
import com.obnefen.upcyclingforum.CreateMaterialMutation
import com.obnefen.upcyclingforum.models.Material
import com.obnefen.upcyclingforum.type.CreateMaterialInput
import com.obnefen.upcyclingforum.utils.Result
import com.obnefen.upcyclingforum.utils.asResult
import com.obnefen.upcyclingforum.utils.unknownError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MaterialRepoImpl(private val apolloClient: ApolloClient) : MaterialRepo {

    override suspend fun createMaterial(input: CreateMaterialInput): Result<Material> =
        withContext(Dispatchers.IO) {
            val result = Result.catching {
                apolloClient.mutation(CreateMaterialMutation(input)).execute().asResult()
            }

            // On success, a missing createMaterial or material field makes error() throw inside
            // runCatching, so that case comes back as unknownError instead of escaping.
            return@withContext result mapSuccess {
                kotlin.runCatching {
                    val createdMaterial = createMaterial?.material?.let {
                        Material(id = it.id, name = it.name)
                    }
                    createdMaterial ?: error("Failed to create material")
                }.asResult {
                    unknownError
                }
            }
        }
}
