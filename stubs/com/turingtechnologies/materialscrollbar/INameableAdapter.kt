// Stand-in for the MaterialScrollBar library, which no registry here serves: the adapter side of
// its alphabet indicator.
package com.turingtechnologies.materialscrollbar

interface INameableAdapter {
    fun getCharacterForElement(element: Int): Char?
}
