/*
 * Read-only holders for one course response: a DataEntity that wraps four lists, namely mandarin
 * steps, project steps, labelled groups of majors and universities. No class here has setters or
 * constructors, so every field keeps its Java default (null lists and strings, 0 ids and statuses)
 * until something fills it by reflection, matching field names. Renaming a field therefore changes
 * what it is filled from. Callers go from getData to a list to an item, and each link can be null,
 * so check before iterating.
 */
package cyvimex.zk.app.Model;

import java.util.List;

/**
 * 报考流程、热门专业、重点院校 (userInfo/userExamFlow2)
 */
public class CourseModel {
    /**
     * Returned as is by getData, so it is null when the response carried no data.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Each list may be null as well as empty; the getters do no defaulting.
         */
        private List<MandarinStepsEntity> mandarinSteps;
        private List<ProjectStepsEntity> projectSteps;
        private List<LabelAndMajorsEntity> labelAndMajors;
        private List<UniversitiesEntity> universities;

        public List<MandarinStepsEntity> getMandarinSteps() {
            return mandarinSteps;
        }

        public List<ProjectStepsEntity> getProjectSteps() {
            return projectSteps;
        }

        public List<LabelAndMajorsEntity> getLabelAndMajors() {
            return labelAndMajors;
        }

        public List<UniversitiesEntity> getUniversities() {
            return universities;
        }

        /**
         * Has the same shape as ProjectStepsEntity, except for its own id field and inactiveDesc
         * in place of timeOneword.
         */
        public static class MandarinStepsEntity {
            private long mandarinStepId;
            private String stepName;
            private String oneWord;
            private String inactiveDesc;
            /**
             * A plain int whose values this class does not interpret; any mapping to a display
             * state happens in the callers.
             */
            private int stepStatus;
            private String howdoUrl;

            public long getMandarinStepId() {
                return mandarinStepId;
            }

            public String getStepName() {
                return stepName;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getInactiveDesc() {
                return inactiveDesc;
            }

            public int getStepStatus() {
                return stepStatus;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }
        }

        /**
         * Its step id is a long, while the major and university ids below are ints.
         */
        public static class ProjectStepsEntity {
            private long projectStepId;
            private String stepName;
            private String oneWord;
            /**
             * Kept as text; no date or time parsing happens here.
             */
            private String timeOneword;
            private int stepStatus;
            private String howdoUrl;

            public long getProjectStepId() {
                return projectStepId;
            }

            public String getStepName() {
                return stepName;
            }

            public String getOneWord() {
                return oneWord;
            }

            public String getTimeOneword() {
                return timeOneword;
            }

            public int getStepStatus() {
                return stepStatus;
            }

            public String getHowdoUrl() {
                return howdoUrl;
            }
        }

        /**
         * Forms a two-level list: labelName is the heading and projectMajors are the items under
         * it. A label with a null projectMajors has nothing beneath it.
         */
        public static class LabelAndMajorsEntity {
            private String labelName;
            private List<ProjectMajorsEntity> projectMajors;

            public String getLabelName() {
                return labelName;
            }

            public List<ProjectMajorsEntity> getProjectMajors() {
                return projectMajors;
            }

            /**
             * Each major carries a URL for its detail page and a registration time kept as an
             * unparsed string.
             */
            public static class ProjectMajorsEntity {
                private int projectMajorId;
                private String subjectName;
                private String detailUrl;
                private String mregisterTime;

                public int getProjectMajorId() {
                    return projectMajorId;
                }

                public String getSubjectName() {
                    return subjectName;
                }

                public String getDetailUrl() {
                    return detailUrl;
                }

                public String getMregisterTime() {
                    return mregisterTime;
                }
            }
        }

        /**
         * Has the same pattern as the majors: an int id, display strings and pictures held as
         * strings, and a detail URL.
         */
        public static class UniversitiesEntity {
            private int projectUniversityId;
            private String universityName;
            private String universityPic;
            private String universityOne;
            private String universityTwo;
            private String detailUrl;
            /**
             * Kept as a string, like mregisterTime, with no conversion.
             */
            private String uregisterTime;

            public int getProjectUniversityId() {
                return projectUniversityId;
            }

            public String getUniversityName() {
                return universityName;
            }

            public String getUniversityPic() {
                return universityPic;
            }

            public String getUniversityOne() {
                return universityOne;
            }

            public String getUniversityTwo() {
                return universityTwo;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public String getUregisterTime() {
                return uregisterTime;
            }
        }
    }
}
