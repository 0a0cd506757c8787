/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. One in-memory table of the stand-in's data: named columns and rows of text values, loaded
 * from one section of the data file. Handlers query it with predicates and may add or change rows.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Table {
    final String name;
    final List<String> columns;
    private final List<Row> rows = new ArrayList<>();

    Table(String name, List<String> columns) {
        this.name = name;
        this.columns = Collections.unmodifiableList(new ArrayList<>(columns));
    }

    /** Adds a row from values in column order. */
    synchronized Row add(List<String> values) {
        if (values.size() != columns.size()) {
            throw new IllegalArgumentException("table " + name + " has " + columns.size()
                    + " columns, row has " + values.size());
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < columns.size(); i++) m.put(columns.get(i), values.get(i));
        Row r = new Row(this, m);
        rows.add(r);
        return r;
    }

    /** A snapshot of the rows matching the predicate, in file order. */
    synchronized List<Row> select(Predicate<Row> p) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) if (p.test(r)) out.add(r);
        return out;
    }

    synchronized Row first(Predicate<Row> p) {
        for (Row r : rows) if (p.test(r)) return r;
        return null;
    }

    synchronized boolean remove(Predicate<Row> p) {
        return rows.removeIf(p);
    }

    /** One row: text cells by column name, with typed getters. Unknown columns are an error. */
    static final class Row {
        private final Table table;
        private final Map<String, String> cells;

        private Row(Table table, Map<String, String> cells) {
            this.table = table;
            this.cells = cells;
        }

        String str(String col) {
            synchronized (table) {
                if (!cells.containsKey(col)) {
                    throw new IllegalArgumentException("table " + table.name + " has no column " + col);
                }
                return cells.get(col);
            }
        }

        void set(String col, String value) {
            synchronized (table) {
                if (!cells.containsKey(col)) {
                    throw new IllegalArgumentException("table " + table.name + " has no column " + col);
                }
                cells.put(col, value == null ? "" : value);
            }
        }

        boolean is(String col, String value) {
            return str(col).equals(value);
        }

        int integer(String col) {
            return (int) lng(col);
        }

        long lng(String col) {
            String v = str(col).trim();
            return v.isEmpty() ? 0L : Long.parseLong(v);
        }

        double dbl(String col) {
            String v = str(col).trim();
            return v.isEmpty() ? 0.0 : Double.parseDouble(v);
        }

        boolean bool(String col) {
            String v = str(col).trim().toLowerCase();
            return v.equals("true") || v.equals("yes") || v.equals("1");
        }

        @Override
        public String toString() {
            return table.name + cells;
        }
    }
}
