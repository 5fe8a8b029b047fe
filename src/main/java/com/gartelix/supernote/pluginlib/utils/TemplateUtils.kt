/*
 * Keeps a fixed, ordered table of 28 built-in note templates and answers lookups against it by
 * template name. Every entry pairs a name with a vertical path and a horizontal path, and the
 * horizontal one always begins with "style_h_". Both lookup methods read only the name field.
 * Callers therefore pick a template by name and then use NoteTemplate's orientation choice to get
 * the path. The table is built once with the companion object and never changes, so the calls need
 * no set order.
 */
package com.gartelix.supernote.pluginlib.utils

import com.gartelix.supernote.pluginlib.bean.NoteTemplate

class TemplateUtils {
    companion object {
        @JvmStatic
        val templateList: List<NoteTemplate> = listOf(
            NoteTemplate("style_white",
                    "style_white",
                    "style_h_white"),
            NoteTemplate("style_8mm_ruled_line",
                    "style_8mm_ruled_line",
                    "style_h_8mm_ruled_line"),
            NoteTemplate("style_9mm_ruled_line",
                    "style_9mm_ruled_line",
                    "style_h_9mm_ruled_line"),
            NoteTemplate("style_10mm_ruled_line",
                    "style_10mm_ruled_line",
                    "style_h_10mm_ruled_line"),
            NoteTemplate("style_5mm_grid",
                    "style_5mm_grid",
                    "style_h_5mm_grid"),
            NoteTemplate("style_5mm_engineering_grid",
                    "style_5mm_engineering_grid",
                    "style_h_5mm_engineering_grid"),
            NoteTemplate("style_10mm_grid",
                    "style_10mm_grid",
                    "style_h_10mm_grid"),
            NoteTemplate("style_5mm_dots",
                    "style_5mm_dots",
                    "style_h_5mm_dots"),
            NoteTemplate("style_9mm_cnt",
                    "style_9mm_cnt",
                    "style_h_9mm_cnt"),
            NoteTemplate("style_10mm_cnt",
                    "style_10mm_cnt",
                    "style_h_10mm_cnt"),
            NoteTemplate("style_arabic_line_ruling",
                    "style_arabic_lined_ruling",
                    "style_h_arabic_lined_ruling"),
            NoteTemplate("style_college_ruled",
                    "style_college_ruled",
                    "style_h_college_ruled"),
            NoteTemplate("style_wide_ruled",
                    "style_wide_ruled",
                    "style_h_wide_ruled"),
            NoteTemplate("style_four_quadrant_method",
                    "style_four_quadrants",
                    "style_h_four_quadrants"),
            NoteTemplate("style_four_wire",
                    "style_four_wire",
                    "style_h_four_wire"),
            NoteTemplate("style_french_seyes_ruling",
                    "style_french_seyes_ruling",
                    "style_h_french_seyes_ruling"),
            NoteTemplate("style_hand_sketch_diary",
                    "style_hand_drawn_diary",
                    "style_h_hand_drawn_diary"),
            NoteTemplate("style_letter_format",
                    "style_letter_format",
                    "style_h_letter_format"),
            NoteTemplate("style_list_format",
                    "style_list_format",
                    "style_h_list_format"),
            NoteTemplate("style_meeting_notes",
                    "style_meeting_notes",
                    "style_h_meeting_notes"),
            NoteTemplate("style_nine_palace_lattice",
                    "style_3_by_3_grid",
                    "style_h_3_by_3_grid"),
            NoteTemplate("style_reading_note",
                    "style_reading_note",
                    "style_h_reading_note"),
            NoteTemplate("style_sheet_format",
                    "style_sheet_format",
                    "style_h_sheet_format"),
            NoteTemplate("style_staff",
                    "style_staff",
                    "style_h_staff"),
            NoteTemplate("style_task_list",
                    "style_task_list",
                    "style_h_task_list"),
            NoteTemplate("style_tian_zige",
                    "style_tian_zi_ge",
                    "style_h_tian_zi_ge"),

            NoteTemplate("style_daily_calendar",
                    "style_daily_calendar",
                    "style_h_daily_calendar"),
            NoteTemplate("style_weekly_calendar",
                    "style_weekly_calendar",
                    "style_h_weekly_calendar"),
        )

        @JvmStatic
        fun getTemplateByName(name: String): NoteTemplate? {
            // Matches the name exactly and case-sensitively with ==, and find returns the first
            // hit or null. A name need not equal its path strings: "style_four_quadrant_method"
            // resolves to the entry whose vertical path is "style_four_quadrants", while looking
            // up "style_four_quadrants" gives null. An empty or unknown name also gives null.
            return templateList.find { it.name == name }
        }

        @JvmStatic
        fun getAllTemplateNames(): List<String> {
            // Builds a new list on each call, in table order, so the first element is
            // "style_white" and the last is "style_weekly_calendar". The 28 names are distinct, so
            // getTemplateByName finds each one.
            return templateList.map { it.name }
        }
    }
}
