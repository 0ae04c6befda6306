/*
 * Checks the dormitory screen twice: a student with a record sees the room and its details, and a
 * teacher with none sees the no-data text.
 */
package module.lyyd.dormitory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Phone;
import server.SchoolServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The student's dormitory; a user with no dormitory record sees no data. */
@RunWith(RobolectricTestRunner.class)
public class DormitoryTest {

	@Before
	public void server() throws Exception {
		SchoolServer.start();
	}

	@Test
	public void studentSeesDormitoryAndTeacherWithoutOneSeesNoData() {
		Phone phone = Phone.home("20240001", "123456", "dormitory");
		phone.openApp("dormitory");
		assertTrue(phone.waitFor("5-312", 5));
		String screen = phone.screen();
		assertTrue(screen.contains("宿舍信息") && screen.contains("计算机学院") && screen.contains("学生公寓5栋") && screen.contains("在校"));

		// A new phone logged in as the teacher makes the second check independent of the student's
		// screen.
		phone = Phone.home("t001", "123456", "dormitory");
		phone.openApp("dormitory");
		assertTrue(phone.waitFor("暂无数据", 5));
		// The student's room must not appear for the teacher.
		assertFalse(phone.screen().contains("5-312"));
	}
}
