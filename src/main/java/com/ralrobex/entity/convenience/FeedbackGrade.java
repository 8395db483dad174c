/*
 * Three lists of code and value pairs, one each for manner, speed and level grades.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class FeedbackGrade extends BaseBean {
    public List<GradeList> gradeMannerList;               //服务态度
    public List<GradeList> gradeSpeedList;
    public List<GradeList> gradeLevelList;
}
