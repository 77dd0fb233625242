/*
 * Checks the bitmap scaling use case on ALPHA_8 bitmaps, which are cheap to make at these sizes.
 * 3000×1500 scales by 2048/3000 to 2048×1024, the portrait case mirrors that, a 2500 square
 * becomes a 2048 square, and a bitmap whose longer side is already 2048 comes back as the same
 * object, not a copy.
 */
package com.obnefen.upcyclingforum.usecase.scalebitmap

import android.graphics.Bitmap
import com.obnefen.upcyclingforum.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ScaleBitmapUseCaseImplTest : AppTest() {
    private fun scaled(width: Int, height: Int) =
        runBlocking { ScaleBitmapUseCaseImpl()(Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)) }.let { it.width to it.height }

    @Test
    fun theLongerSideIsBroughtDownTo2048KeepingTheAspect() {
        assertEquals(2048 to 1024, scaled(3000, 1500))
        assertEquals(1024 to 2048, scaled(1500, 3000))
        assertEquals(2048 to 2048, scaled(2500, 2500))
        val small = Bitmap.createBitmap(2048, 100, Bitmap.Config.ALPHA_8)
        assertSame(small, runBlocking { ScaleBitmapUseCaseImpl()(small) })
    }
}
