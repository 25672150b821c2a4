/*
 * Holds the sort keys and the event types that screens post on the default EventBus. Search and
 * sort events carry a keyword or a sort key, while the delete, rename and star events carry no
 * data and only signal that a change happened.
 */
package office.data;

/**
 * Events posted on the default EventBus; the list fragments subscribe to them.
 */
public class DocEvents {
    /**
     * These keys are what PTCreXxMainActivity.SORT_TYPES maps the sort dialog rows to.
     */
    public static final String SORT_NAME_ASC = "sort_name_asc";
    public static final String SORT_NAME_DESC = "sort_name_desc";
    public static final String SORT_DATE_ASC = "sort_date_asc";
    public static final String SORT_DATE_DESC = "sort_date_desc";
    public static final String SORT_SIZE_ASC = "sort_size_asc";
    public static final String SORT_SIZE_DESC = "sort_size_desc";

    public static class DocDeletedEvent {
    }

    public static class DocRenameEvent {
    }

    /**
     * A document was starred or unstarred.
     */
    public static class DeviceDocStaredEvent {
    }

    public static class DocSearchEvent {
        public String keyword;

        public DocSearchEvent(String keyword) {
            this.keyword = keyword;
        }
    }

    public static class DocSortEvent {
        public String sortType;

        public DocSortEvent(String sortType) {
            this.sortType = sortType;
        }
    }
}
