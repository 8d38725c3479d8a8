/*
 * Holds one subject's code and schedule flag, as read from subject_status.
 */
package jp.qualevel.procguide.db.model;

/** The user's flags on one subject. */
public class SubjectStatus {

    /**
     * Compare getScheduleFlg with this; a set flag is stored as 1, an unset one as 0.
     */
    public static final int TRUE = 1;

    private final String subjectCode;
    private final int scheduleFlg;

    public SubjectStatus(final String subjectCode, final int scheduleFlg) {
        this.subjectCode = subjectCode;
        this.scheduleFlg = scheduleFlg;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public int getScheduleFlg() {
        return scheduleFlg;
    }
}
