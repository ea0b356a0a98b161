/*
 * Describes a reference block category with its sprite and whether it is an extension.
 */
package com.miravo.scratchfree.data

data class STRefScratchCategory(val name: String,
                                val category: eSTRefScratchCategory,
                                val sprite: String,
                                val isExtension: Boolean)
