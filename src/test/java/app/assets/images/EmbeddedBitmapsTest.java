/*
 * Checks that each EmbeddedBitmaps getter decodes to a bitmap of a fixed size at density 320, that
 * repeated calls do not share an instance, and how the private getBitmap reacts to bad input. The
 * test methods share no state, and assertImage is their common check.
 */
package app.assets.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Decodes the images for real: the default legacy graphics mode would not notice broken data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmbeddedBitmapsTest {

	private static void assertImage(Bitmap bitmap, int width, int height) {
		assertNotNull(bitmap);
		assertEquals(width, bitmap.getWidth());
		assertEquals(height, bitmap.getHeight());
		// Density is checked along with size, so a bitmap of the right pixel size but another
		// density still fails.
		assertEquals(320, bitmap.getDensity());
	}

	@Test
	public void logoDecodes() {
		assertImage(EmbeddedBitmaps.getLOGO(), 126, 126);
	}

	@Test
	public void ccPlayDecodes() {
		assertImage(EmbeddedBitmaps.getCcPlay(), 283, 127);
	}

	@Test
	public void noticeDecodes() {
		assertImage(EmbeddedBitmaps.getNOTICE(), 286, 97);
	}

	@Test
	public void downloadButtonBackgroundDecodesAsNinePatch() {
		Bitmap bitmap = EmbeddedBitmaps.getDownloadBtnBg();
		assertImage(bitmap, 42, 40);
		// A non-null chunk shows that the decoder found nine-patch data in the image.
		assertNotNull(bitmap.getNinePatchChunk());
	}

	@Test
	public void eachCallReturnsANewBitmap() {
		Bitmap first = EmbeddedBitmaps.getLOGO();
		// The first bitmap is recycled before the second call, so a cached shared instance would
		// show up as recycled below.
		first.recycle();
		Bitmap second = EmbeddedBitmaps.getLOGO();
		assertNotSame(first, second);
		assertFalse(second.isRecycled());
		assertEquals(126, second.getWidth());
	}

	@Test
	public void getBitmapRejectsBadData() throws Exception {
		// The method is private, so it is reached through reflection; it is static, so invoke
		// takes a null receiver.
		Method getBitmap = EmbeddedBitmaps.class.getDeclaredMethod("getBitmap", String.class);
		getBitmap.setAccessible(true);
		// Valid Base64 of bytes that are no image: null, not an exception.
		assertNull(getBitmap.invoke(null, "bm90IGFuIGltYWdl"));
		// Malformed Base64 (one character left over after whole groups) is not caught.
		InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
				() -> getBitmap.invoke(null, "AAAAA"));
		// Method.invoke wraps what the method throws, so the cause is checked, and it must be
		// exactly this class, not a subclass.
		assertEquals(IllegalArgumentException.class, thrown.getCause().getClass());
	}
}
