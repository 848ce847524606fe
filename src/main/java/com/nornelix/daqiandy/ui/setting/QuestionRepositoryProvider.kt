/*
 * Function object that builds and returns a new QuestionRepository on every call.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.daqiandy.ui.question.QuestionRepository

internal object QuestionRepositoryProvider : () -> QuestionRepository {

    override fun invoke() = QuestionRepository()
}
