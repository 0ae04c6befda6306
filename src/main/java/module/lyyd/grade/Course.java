/*
 * Holds one course name, kcmc, which GradeDaoImpl parses from the cxkm JSON array.
 */
package module.lyyd.grade;

/**
 * @Description 重修科目模型
 *
 */
public class Course {

	private String kcmc;

	public String getKcmc() {
		return kcmc;
	}

	public void setKcmc(String kcmc) {
		this.kcmc = kcmc;
	}
}
