package app.events

import com.talveren.app.domain.entities.talteLix.OperatorItemEntity

/**
 * Pairs an OperatorItemEntity with an optional String value; neither can be reassigned.
 */
data class LaunchTalteLixData(
    val operatorEntity: OperatorItemEntity,
    val value: String?)
