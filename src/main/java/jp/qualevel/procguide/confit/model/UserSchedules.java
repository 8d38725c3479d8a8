package jp.qualevel.procguide.confit.model;

/** The user's schedules, as a drawer screen hands them to CommonLeftMenuActivity.setUserSchedule. */
public class UserSchedules {
}
