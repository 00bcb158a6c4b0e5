/*
 * Robolectric tests for User's parceling and for StringHelper: the concat variants, putChecked's
 * all-or-nothing null checks, readBinder on an empty binder slot, and appendExceptionLabel writing
 * into the caller's builder.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import app.model.User;

import b.c.b.a.g.a.e42;
import b.c.b.a.g.a.oj1;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void aUserSurvivesAParcel() {
        // Fields are written by hand in the order User's parcel constructor reads them: two
        // strings, then two ints.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("a@b.c");
        parcel.writeString("U1");
        parcel.writeInt(1);
        parcel.writeInt(0);
        // Rewinds before reading; otherwise createFromParcel would start past the data.
        parcel.setDataPosition(0);
        User user = User.CREATOR.createFromParcel(parcel);
        // A second parcel checks that writeToParcel uses the same order; a mismatch would show in
        // toString.
        parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        String expected = "User{email='a@b.c', userCode='U1', loginResult=1, autoLoginFlag=0}";
        assertEquals(expected, User.CREATOR.createFromParcel(parcel).toString());
    }

    @Test
    public void theConcatFamily() {
        assertEquals("ab", StringHelper.concat("a", "b"));
        assertEquals("ab", StringHelper.concatTwo(1, "a", "b"));
        assertEquals("abc", StringHelper.concatThree(1, "a", "b", "c"));
        // concatFour's result needs toString, and a null part is appended as the text "null".
        assertEquals("abcnull", StringHelper.concatFour(1, "a", "b", "c", null).toString());
        assertEquals("id=7", StringHelper.concatWithInt(16, "id=", 7));
        assertEquals("x1y2", StringHelper.concatMixed(0, "x", 1, "y", 2));
        assertEquals("anullb", StringHelper.concatFragment("a", null, "b"));
        // A null string still yields a length: 6 with an offset of 2.
        assertEquals(6, StringHelper.lengthWithOffset(null, 2));
    }

    @Test
    public void putCheckedLeavesTheMapWhenACheckThrows() {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        try {
            // The second check gets null. The NullPointerException must carry its message and the
            // map must stay empty, so nothing is put until every check passes.
            StringHelper.putChecked(new oj1(), "first", null, "second is null", map, new oj1(), new e42());
            fail();
        } catch (NullPointerException e) {
            assertEquals("second is null", e.getMessage());
        }
        assertTrue(map.isEmpty());
        oj1 key = new oj1();
        // With every checked value non-null the key is put, even though the last argument is null.
        StringHelper.putChecked(new oj1(), "first", new e42(), "second", map, key, null);
        assertTrue(map.containsKey(key));
    }

    @Test
    public void readBinderWithNoBinderGivesNull() {
        Parcel parcel = Parcel.obtain();
        // writeStrongBinder(null) leaves the slot empty, so readBinder must return null.
        parcel.writeStrongBinder(null);
        parcel.setDataPosition(0);
        assertNull(StringHelper.readBinder(parcel));
    }

    @Test
    public void theExceptionLabelIsAppendedToTheCallersBuilder() {
        // A bare RecyclerView with no adapter or layout manager is enough to get a label.
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        StringBuilder builder = new StringBuilder("label:");
        String result = StringHelper.appendExceptionLabel(view, builder);
        // The result equals the builder's contents, so the label goes into the caller's builder,
        // not into a copy.
        assertEquals(builder.toString(), result);
        // The label follows a space and starts with the view's class name and an opening brace.
        assertTrue(result, result.startsWith("label: androidx.recyclerview.widget.RecyclerView{"));
    }
}
