/*
 * Pairs a doctor with the shift its list flag books, stored as the flag's tag.
 */
package com.talvetor.guahao.adapter;

import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.ShiftTable;

class DoctorShiftTag {
    public ShiftTable shift;
    public DoctorBriefEntity doctor;
}
