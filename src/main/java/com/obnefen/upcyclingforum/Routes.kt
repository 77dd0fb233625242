/*
 * Route patterns with placeholders for the nav graph, paired with builders that fill in real ids.
 */
package com.obnefen.upcyclingforum

object Routes {
    const val Login = "login"
    const val Home = "home"
    const val MaterialFlow = "{companyId}/materialFlow?materialId={materialId}"

    /**
     * A null materialId becomes the text "null", which Navigation turns back into null.
     */
    fun materialFlow(companyId: String, materialId: String?) = "$companyId/materialFlow?materialId=$materialId"

    const val Materials = "{companyId}/materials"

    fun pendingMaterials(companyId: String) = "$companyId/materials"

    const val companyIdArg: String = "companyId"
    const val materialIdArg: String = "materialId"
}
