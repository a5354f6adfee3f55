/*
 * Pairs a task type's Long id with its name; both fields are mutable.
 */
package com.aldelin.cmm.app.newep.logic.model

data class TaskType(
    var id:Long,
    var confName: String
)
