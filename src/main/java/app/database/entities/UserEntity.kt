/*
 * Room table users, storing each User under its string primary key.
 */
package app.database.entities

import androidx.room.Entity
import app.model.User

@Entity(tableName = "users")
class UserEntity(
    id: String,
    data: User
) : EntityBase<User>(id, data)
