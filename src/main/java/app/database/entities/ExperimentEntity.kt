/*
 * Room row type for the experiments table that pairs an id with an Experiment payload.
 */
package app.database.entities

import androidx.room.Entity
import app.experiment.Experiment

@Entity(tableName = "experiments")
class ExperimentEntity(id: String, data: Experiment) : EntityBase<Experiment>(id, data)
