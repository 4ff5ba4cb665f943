package data

/**
 * A task of video/task/getTasks; button_status 1 = reward claimable.
 */
data class TaskEntity(
    val button_status: Int
)
