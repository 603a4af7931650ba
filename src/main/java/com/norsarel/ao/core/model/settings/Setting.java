package com.norsarel.ao.core.model.settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents an individual setting, holding its value
 * together with its data type.
 */
public class Setting {
    /**
     * Data types a setting value may have.
     */
    public enum SettingDataType {
        UNKNOWN, BOOLEAN, INT, INT_ARRAY, DOUBLE, DOUBLE_ARRAY, STRING, STRING_ARRAY, LIST_INT
    }

    /**
     * Indicates that this setting is a fake one.
     */
    public boolean fake;

    /**
     * Data type for this setting.
     */
    public SettingDataType dataType;

    /**
     * Boolean value.
     */
    public boolean booleanValue;

    /**
     * Int value.
     */
    public int intValue;

    /**
     * Int array value.
     */
    private int[] intArrayValue;

    /**
     * List int value.
     */
    private List<Integer> listIntegerValue;

    /**
     * Double value.
     */
    public double doubleValue;

    /**
     * Double array value.
     */
    private double[] doubleArrayValue;

    /**
     * String value.
     */
    private String stringValue;

    /**
     * String array value.
     */
    private String[] stringArrayValue;


    /**
     * Default constructor.
     */
    public Setting() {
        // With UNKNOWN type every typed getter returns its fallback: false, -1, or an empty value.
        this.dataType = SettingDataType.UNKNOWN;
    }

    /**
     * Constructor that sets the given data type and parses the second param
     * as a value of that data type.
     *
     * @param dataType     data type
     * @param objectToEval object to evaluate to use as the value
     */
    public Setting(SettingDataType dataType, String objectToEval) {
        this.dataType = dataType;
        // A value that fails to parse leaves the typed field at its Java default, while
        // getStringValue still returns the raw text only for STRING.
        setValue(objectToEval);
    }

    /**
     * Constructor for a boolean value.
     *
     * @param booleanValue boolean value
     */
    public Setting(boolean booleanValue) {
        this.dataType = SettingDataType.BOOLEAN;
        this.booleanValue = booleanValue;
    }

    /**
     * Constructor for a int value.
     *
     * @param intValue int value
     */
    public Setting(int intValue) {
        this.dataType = SettingDataType.INT;
        this.intValue = intValue;
    }

    /**
     * Constructor for a double value.
     *
     * @param doubleValue double value
     */
    public Setting(double doubleValue) {
        this.dataType = SettingDataType.DOUBLE;
        this.doubleValue = doubleValue;
    }

    /**
     * Constructor for a int array value.
     *
     * @param intValueArray int array value
     */
    public Setting(int[] intValueArray) {
        this.dataType = SettingDataType.INT_ARRAY;
        this.intArrayValue = intValueArray != null ? intValueArray : new int[0];
    }

    /**
     * Constructor for a double array value.
     *
     * @param doubleValueArray double array value
     */
    public Setting(double[] doubleValueArray) {
        this.dataType = SettingDataType.DOUBLE_ARRAY;
        this.doubleArrayValue = doubleValueArray != null ? doubleValueArray : new double[0];
    }

    /**
     * Constructor for a string value.
     *
     * @param stringValue string value
     */
    public Setting(String stringValue) {
        this.dataType = SettingDataType.STRING;
        this.stringValue = stringValue != null ? stringValue : "";
    }

    /**
     * Constructor for a string array value.
     *
     * @param stringValueArray string array value
     */
    public Setting(String[] stringValueArray) {
        this.dataType = SettingDataType.STRING_ARRAY;
        // Not defaulted like the other arrays, so getStringArrayValue can return null.
        this.stringArrayValue = stringValueArray;
    }

    /**
     * Constructor for a List<Integer> value.
     *
     * @param listIntegerValue List<Integer> value
     */
    public Setting(List<Integer> listIntegerValue) {
        this.dataType = SettingDataType.LIST_INT;
        // May be null; getListIntegerValue returns it as given for LIST_INT.
        this.listIntegerValue = listIntegerValue;
    }


    /**
     * Get boolean value.
     *
     * @return boolean value
     */
    public boolean getBooleanValue() {
        // Returns false for any non-boolean setting, so false cannot tell "off" from "wrong type".
        return dataType == SettingDataType.BOOLEAN && booleanValue;
    }

    /**
     * Get double array value.
     *
     * @return double array value
     */
    public double[] getDoubleArrayValue() {
        return (dataType == SettingDataType.DOUBLE_ARRAY ? doubleArrayValue : new double[0]);
    }

    /**
     * Get double value.
     *
     * @return double value or -1
     */
    public double getDoubleValue() {
        // -1.0 is also a legal stored value, so it cannot by itself signal a type mismatch.
        return (dataType == SettingDataType.DOUBLE ? doubleValue : -1.0);
    }

    /**
     * Get int array value.
     *
     * @return int array value
     */
    public int[] getIntArrayValue() {
        return (dataType == SettingDataType.INT_ARRAY ? (intArrayValue != null ? intArrayValue : new int[0]) : new int[0]);
    }

    /**
     * Get int value.
     *
     * @return int value or -1
     */
    public int getIntValue() {
        return (dataType == SettingDataType.INT ? intValue : -1);
    }

    /**
     * Get List&lt;Integer&gt; value.
     *
     * @return List of Integer
     */
    public List<Integer> getListIntegerValue() {
        // The empty list returned for other types is immutable; adding to it throws.
        return (dataType == SettingDataType.LIST_INT ? listIntegerValue : Collections.emptyList());
    }

    /**
     * Get string array value.
     *
     * @return string array value
     */
    public String[] getStringArrayValue() {
        return (dataType == SettingDataType.STRING_ARRAY ? stringArrayValue : new String[0]);
    }

    /**
     * Get string value.
     *
     * @return string value or empty ("")
     */
    public String getStringValue() {
        return (dataType == SettingDataType.STRING ? (stringValue != null ? stringValue : "") : "");
    }

    /**
     * Sets the value for this settings object after parsing for the appropriate
     * type using the specified string value.
     *
     * @param value string to parse for the different data types.
     */
    public void setValue(String value) {
        // Raw text is kept even for non-string types, but getStringValue only exposes it when the
        // type is STRING.
        this.stringValue = value != null ? value : "";

        // An empty or null value returns here, leaving the typed fields as they were.
        if (value == null || value.isEmpty()) {
            // do not allow empty string to affect any other setting type
            return;
        }

        try {
            switch (dataType) {
                case BOOLEAN:
                    booleanValue = Boolean.parseBoolean(value);
                    break;

                case INT:
                    intValue = Integer.parseInt(value);
                    break;

                case INT_ARRAY:
                    // Splits on runs of whitespace, commas and semicolons, e.g. "1, 2;3" gives 1,
                    // 2, 3. A leading separator yields an empty first token, which fails to parse.
                    String[] tokens = value.split("[\\s,;]+");
                    int[] ints = new int[tokens.length];
                    for (int i = 0; i < tokens.length; i++) {
                        ints[i] = Integer.parseInt(tokens[i]);
                    }
                    // Assigned only after every token parses, so one bad token keeps the previous
                    // array.
                    intArrayValue = ints;
                    break;

                case DOUBLE:
                    doubleValue = Double.parseDouble(value);
                    break;

                case DOUBLE_ARRAY:
                    String[] tokens2 = value.split("[\\s,;]+");
                    double[] doubles = new double[tokens2.length];
                    for (int i = 0; i < tokens2.length; i++) {
                        doubles[i] = Double.parseDouble(tokens2[i]);
                    }
                    doubleArrayValue = doubles;
                    break;

                case LIST_INT:
                    String[] tokens3 = value.split("[\\s,;]+");
                    List<Integer> listIntegers = new ArrayList<>();
                    for (String token : tokens3) {
                        listIntegers.add(Integer.parseInt(token));
                    }
                    // As with the arrays, a bad token leaves the earlier list unchanged.
                    listIntegerValue = listIntegers;
                    break;

                case STRING_ARRAY:
                    stringArrayValue = value.split("[\\s,;]+");
                    break;

                case UNKNOWN:
                case STRING:
                default:
                    // No need to do anything here
                    break;
            }
        } catch (Exception e) {
            // squelch
        }
    }
}
