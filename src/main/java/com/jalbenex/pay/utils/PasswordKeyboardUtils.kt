/*
 * Sets up a GridSipEditText in place as a grid-style numeric password field. Keys keep a fixed
 * order, there is no key animation or click sound, encryption is on, and the last typed character
 * is not shown.
 */
package com.jalbenex.pay.utils

import com.lorvatix.mobile.sipedit.grid.GridSipEditText
import com.lorvatix.mobile.sipkeyboard.DisorderType
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType
import com.jalbenex.pay.R

object PasswordKeyboardUtils {

    /**
     * Every setting is applied on each call, so calling this again on the same field overwrites
     * any values changed since.
     */
    fun initKeyboard(sipEditText: GridSipEditText) {
        sipEditText.storkeWidth=1
        sipEditText.outputValueType=2
        sipEditText.setKeyAnimation(false)
        sipEditText.disorderType = DisorderType.NONE

        sipEditText.setGridColor(R.color.tfb_line_gray)
        sipEditText.gridStyle = GridSipEditText.GridStyle.GRID
        sipEditText.setSipKeyBoardType(SIPKeyboardType.SIP_KEYBOARD_TYPE_NUMBER)
        sipEditText.setEncryptState(true)
        sipEditText.setDoneKeyDisplay(true)

        sipEditText.isLastCharacterShown =false
        sipEditText.setHasButtonClickSound(false)

        sipEditText.cipherType = 0
    }

}
