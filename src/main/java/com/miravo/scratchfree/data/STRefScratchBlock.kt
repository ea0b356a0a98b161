/*
 * Describes one reference Scratch block: its name, category, display row height, page URL and
 * sprite.
 */
package com.miravo.scratchfree.data

data class STRefScratchBlock(val name: String,
                             val category: eSTRefScratchCategory,
                             val rowHeight: Int,
                             val htmlUrl: String,
                             val sprite: String) {
}
