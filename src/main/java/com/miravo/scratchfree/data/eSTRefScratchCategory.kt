/*
 * Enumerates the block categories shared by the reference block and category classes.
 */
package com.miravo.scratchfree.data

enum class eSTRefScratchCategory {
    motion,
    looks,
    sound,
    events,
    control,
    sensing,
    operators,
    variables,
    music,
    pen,
    video,
    speech,
}
