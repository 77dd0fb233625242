/*
 * Streams a company's pending materials for the signed-in user: flatMapLatest switches a
 * session-email flow onto the DAO query for that email and company, and flowOn moves both upstream
 * onto IO.
 */
package com.obnefen.upcyclingforum.usecase.getpendingmaterials

import com.obnefen.upcyclingforum.authentication.SessionManager
import com.obnefen.upcyclingforum.database.dao.MaterialDao
import com.obnefen.upcyclingforum.database.model.MaterialEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetPendingMaterialsUseCaseImpl(
    private val sessionManager: SessionManager,
    private val materialDao: MaterialDao,
): GetPendingMaterialsUseCase {
    private val currentUserEmailFlow: Flow<String> = flow {
        // Collecting with no current session throws NullPointerException here; each collection
        // re-reads the session and emits one email.
        val userEmail = sessionManager.getCurrentSession()!!.first
        emit(userEmail)
    }.distinctUntilChanged()

    /** Gets a flow of pending materials for the company **/
    override operator fun invoke(
        companyId: String
    ): Flow<List<MaterialEntity>> =
            currentUserEmailFlow.flatMapLatest { userEmail ->
                materialDao.getPendingMaterials(userEmail, companyId)
            }.flowOn(Dispatchers.IO)

}
