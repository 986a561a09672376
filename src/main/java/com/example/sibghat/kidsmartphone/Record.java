/*
 * Maps one row of the record table through ORMLite annotations: the person, the digit and the file
 * path, with a generated integer key.
 */
package com.example.sibghat.kidsmartphone;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A person's sound for one digit. record_type is the person (GIRL, BOY or GRANDMOTHER) and
 * record_number the digit, 1 to 9, or 10 for zero. path is the sound file that plays.
 */
@DatabaseTable(tableName = "record")
public class Record {
    /**
     * SQLite assigns the id on insert, so it stays 0 on a new object until ORMLite creates the row
     * and writes the key back.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "record_type")
    private String type;
    @DatabaseField(columnName = "record_number")
    private int number;
    @DatabaseField(columnName = "record_path")
    private String path;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
