// Stand-in for the platform's import logger: one log per refused row.
package kd.bos.entity.plugin;

public class ImportLogger {

    public static class ImportLog {
        public final int rowNum;
        public final String message;

        public ImportLog(int rowNum, String message) {
            this.rowNum = rowNum;
            this.message = message;
        }

        @Override
        public String toString() {
            return "row " + rowNum + ": " + message;
        }
    }
}
