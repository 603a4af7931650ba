/*
 * Stores and reads beacon region rows in the beacon_regions table of a Room database, and pairs
 * orders with their beacon regions in memory. Writes (insertAll, delete, deleteAll) each run in
 * their own transaction, using statements built once in the constructor. Reads either return a
 * list on the calling thread or return LiveData whose query reruns when the observed tables
 * change. Every beacon region row is mapped the same way: uuid text goes through the shared
 * RoomConverters, major and minor may be null, and the id is set after construction.
 * getOrderAndBeaconRegions reads all orders and collects their ids, then hands them to the private
 * relationship fetch, which loads matching regions in batches of at most 999 ids and attaches them
 * to each order.
 */
package com.radiusnetworks.aldetor.sdk.data.room.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo;
import com.radiusnetworks.aldetor.sdk.data.room.RoomConverters;
import com.radiusnetworks.flybuy.sdk.data.room.domain.BeaconRegion;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Order;
import com.radiusnetworks.aldetor.sdk.data.room.domain.OrderAndBeaconRegions;
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindow;
import com.radiusnetworks.flybuy.sdk.data.room.domain.Site;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements BeaconRegionDao over one RoomDatabase. The adapters and shared statement below are
 * created once per instance and reused across calls. The write methods and the direct read check
 * that they are not inside a suspending transaction before touching the database.
 */
@SuppressWarnings("unchecked")
public final class BeaconRegionDao_Impl implements BeaconRegionDao {
    /**
     * The database that every statement, query and transaction in this class runs against; the
     * LiveData queries also use its invalidation tracker.
     */
    private final RoomDatabase __db;

    /**
     * Built in the constructor; writes all five columns of a BeaconRegion with insert-or-replace
     * semantics.
     */
    private final EntityInsertionAdapter<BeaconRegion> __insertionAdapterOfBeaconRegion;

    /**
     * One converter instance shared by every mapping here, for uuid text and for the timestamp and
     * state values in order columns.
     */
    private final RoomConverters __roomConverters = new RoomConverters();

    /**
     * Deletes a single row, matched by id only.
     */
    private final EntityDeletionAdapter<BeaconRegion> __deletionAdapterOfBeaconRegion;

    /**
     * Reusable statement that clears the whole table; each acquire must be paired with a release
     * so the statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the three write statements once. They capture __db and __roomConverters; Java runs
     * field initializers before the constructor body, so the converter is already set when they
     * are created.
     */
    public BeaconRegionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBeaconRegion = new EntityInsertionAdapter<BeaconRegion>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 5 match id, uuid, major, minor and order_id in that order, and
                // bind below relies on that order. nullif turns a bound id of 0 into NULL, so an
                // object whose id is 0 is written with a NULL id, while an object with id 7
                // replaces any existing row it conflicts with on a unique key.
                return "INSERT OR REPLACE INTO `beacon_regions`(`id`,`uuid`,`major`,`minor`,`order_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconRegion value) {
                // The id is bound as a long even when it is 0; the nullif in the query, not this
                // method, decides whether it is stored as NULL.
                stmt.bindLong(1, value.getId());
                final String _tmp;
                // The UUID is stored as text produced by the converter. A null result is bound as
                // SQL NULL instead of being passed to bindString, which does not accept null.
                _tmp = __roomConverters.uuidToString(value.getUuid());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // major and minor are nullable Integers, so a missing value is stored as NULL. The
                // check comes first because unboxing a null would throw.
                if (value.getMajor() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getMajor());
                }
                if (value.getMinor() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getMinor());
                }
                // order_id comes from the getter as a primitive and has no null branch; it is the
                // key the relationship fetch uses to group regions.
                stmt.bindLong(5, value.getOrderId());
            }
        };
        this.__deletionAdapterOfBeaconRegion = new EntityDeletionAdapter<BeaconRegion>(__db) {
            @Override
            public String createQuery() {
                // Only the id identifies the row. A BeaconRegion whose id matches no row deletes
                // nothing and raises no error.
                return "DELETE FROM `beacon_regions` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BeaconRegion value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so the beacon regions of every order are removed.
                final String _query = "DELETE FROM beacon_regions";
                return _query;
            }
        };
    }

    /**
     * Inserts all given regions in one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back the whole batch, so none of them are stored. An
     * empty array runs an empty transaction.
     */
    @Override
    public void insertAll(BeaconRegion... beaconRegions) {
        // Checked before the transaction opens, so a call from the wrong context fails before any
        // write.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBeaconRegion.insert(beaconRegions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes one region by id inside a transaction, so a failure leaves the table unchanged.
     */
    @Override
    public void delete(BeaconRegion beaconRegion) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfBeaconRegion.handle(beaconRegion);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table with one statement inside a transaction.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction begins and released in the finally after it ends, so the
        // shared statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Runs the query on the calling thread and returns a new list; an order with no regions gives
     * an empty list, not null.
     */
    @Override
    public List<BeaconRegion> findBeaconRegionsForOrder(int orderId) {
        final String _sql = "SELECT * FROM beacon_regions WHERE order_id = ?";
        // Taken from Room's statement pool with room for one argument, and released in the finally
        // below after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, orderId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // The values obtained here serve as cursor column indices for every row in the loop
            // below.
            final int _cursorIndexOfId = p.u.b.h(_cursor, "id");
            final int _cursorIndexOfUuid = p.u.b.h(_cursor, "uuid");
            final int _cursorIndexOfMajor = p.u.b.h(_cursor, "major");
            final int _cursorIndexOfMinor = p.u.b.h(_cursor, "minor");
            final int _cursorIndexOfOrderId = p.u.b.h(_cursor, "order_id");
            // Sized from the row count so the list does not need to grow while rows are added.
            final List<BeaconRegion> _result = new ArrayList<BeaconRegion>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BeaconRegion _item;
                final java.util.UUID _tmpUuid;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfUuid);
                // The uuid text is turned back into a UUID by the same converter that wrote it in
                // the insertion adapter.
                _tmpUuid = __roomConverters.fromString(_tmp);
                final Integer _tmpMajor;
                // getInt cannot express NULL, so the column is checked first; a stored NULL stays
                // a null Integer instead of becoming a number.
                if (_cursor.isNull(_cursorIndexOfMajor)) {
                    _tmpMajor = null;
                } else {
                    _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                }
                final Integer _tmpMinor;
                if (_cursor.isNull(_cursorIndexOfMinor)) {
                    _tmpMinor = null;
                } else {
                    _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                }
                final int _tmpOrderId;
                _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                // The constructor takes no id, so the id is read separately and set after the
                // object is built. Changing the constructor means changing all four mappings in
                // this class that follow this pattern.
                _item = new BeaconRegion(_tmpUuid,_tmpMajor,_tmpMinor,_tmpOrderId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to the pool on every exit, including
            // when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData that reruns the query whenever the invalidation tracker reports a change to
     * beacon_regions. The query runs when the LiveData is observed, not during this method.
     */
    @Override
    public LiveData<List<BeaconRegion>> getAll() {
        final String _sql = "SELECT * FROM beacon_regions";
        // This statement must outlive any single run because the Callable may run many times, so
        // it is released in finalize below rather than after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag means runs are not treated as transactional, unlike in
        // getOrderAndBeaconRegions.
        return __db.getInvalidationTracker().createLiveData(new String[]{"beacon_regions"}, false, new Callable<List<BeaconRegion>>() {
            @Override
            public List<BeaconRegion> call() throws Exception {
                // Each run opens its own cursor and closes it in the finally, so repeated
                // refreshes do not leak cursors.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = p.u.b.h(_cursor, "id");
                    final int _cursorIndexOfUuid = p.u.b.h(_cursor, "uuid");
                    final int _cursorIndexOfMajor = p.u.b.h(_cursor, "major");
                    final int _cursorIndexOfMinor = p.u.b.h(_cursor, "minor");
                    final int _cursorIndexOfOrderId = p.u.b.h(_cursor, "order_id");
                    final List<BeaconRegion> _result = new ArrayList<BeaconRegion>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BeaconRegion _item;
                        final java.util.UUID _tmpUuid;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUuid);
                        _tmpUuid = __roomConverters.fromString(_tmp);
                        final Integer _tmpMajor;
                        if (_cursor.isNull(_cursorIndexOfMajor)) {
                            _tmpMajor = null;
                        } else {
                            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                        }
                        final Integer _tmpMinor;
                        if (_cursor.isNull(_cursorIndexOfMinor)) {
                            _tmpMinor = null;
                        } else {
                            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                        }
                        final int _tmpOrderId;
                        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        _item = new BeaconRegion(_tmpUuid,_tmpMajor,_tmpMinor,_tmpOrderId);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled statement only when the Callable itself is garbage collected,
            // after which no further run can use it.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Works like getAll but filtered to one order. orderId is bound once, when the LiveData is
     * created, so observing a different order needs a new call.
     */
    @Override
    public LiveData<List<BeaconRegion>> getBeaconRegionsForOrder(int orderId) {
        final String _sql = "SELECT * FROM beacon_regions WHERE order_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, orderId);
        // Only beacon_regions is observed, so changes to orders do not cause a rerun here.
        return __db.getInvalidationTracker().createLiveData(new String[]{"beacon_regions"}, false, new Callable<List<BeaconRegion>>() {
            @Override
            public List<BeaconRegion> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = p.u.b.h(_cursor, "id");
                    final int _cursorIndexOfUuid = p.u.b.h(_cursor, "uuid");
                    final int _cursorIndexOfMajor = p.u.b.h(_cursor, "major");
                    final int _cursorIndexOfMinor = p.u.b.h(_cursor, "minor");
                    final int _cursorIndexOfOrderId = p.u.b.h(_cursor, "order_id");
                    final List<BeaconRegion> _result = new ArrayList<BeaconRegion>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final BeaconRegion _item;
                        final java.util.UUID _tmpUuid;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfUuid);
                        _tmpUuid = __roomConverters.fromString(_tmp);
                        final Integer _tmpMajor;
                        if (_cursor.isNull(_cursorIndexOfMajor)) {
                            _tmpMajor = null;
                        } else {
                            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                        }
                        final Integer _tmpMinor;
                        if (_cursor.isNull(_cursorIndexOfMinor)) {
                            _tmpMinor = null;
                        } else {
                            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                        }
                        final int _tmpOrderId;
                        _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                        _item = new BeaconRegion(_tmpUuid,_tmpMajor,_tmpMinor,_tmpOrderId);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits every order with its beacon regions attached, and reruns whenever either orders or
     * beacon_regions changes. Each run reads orders and regions inside one transaction, so both
     * queries see the same data.
     */
    @Override
    public LiveData<List<OrderAndBeaconRegions>> getOrderAndBeaconRegions() {
        final String _sql = "SELECT * FROM orders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Both tables are observed because the result depends on both. true marks the query as
        // transactional, which matches the beginTransaction inside call.
        return __db.getInvalidationTracker().createLiveData(new String[]{"beacon_regions","orders"}, true, new Callable<List<OrderAndBeaconRegions>>() {
            @Override
            public List<OrderAndBeaconRegions> call() throws Exception {
                // The transaction covers the orders cursor and the beacon region fetch.
                // endTransaction in the outer finally runs after the cursor is closed, even when
                // mapping throws.
                __db.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(__db, _statement, true);
                    try {
                        // Indices for the order row and for its flattened nested objects; columns
                        // prefixed site_ and customer_, plus the pickup_window pair, feed the
                        // embedded Site, CustomerInfo and PickupWindow.
                        final int _cursorIndexOfId = p.u.b.h(_cursor, "id");
                        final int _cursorIndexOfType = p.u.b.h(_cursor, "type");
                        final int _cursorIndexOfCreatedAt = p.u.b.h(_cursor, "createdAt");
                        final int _cursorIndexOfArrivedAt = p.u.b.h(_cursor, "arrivedAt");
                        final int _cursorIndexOfUpdatedAt = p.u.b.h(_cursor, "updatedAt");
                        final int _cursorIndexOfRedeemedAt = p.u.b.h(_cursor, "redeemedAt");
                        final int _cursorIndexOfCustomerState = p.u.b.h(_cursor, "customerState");
                        final int _cursorIndexOfOrderState = p.u.b.h(_cursor, "orderState");
                        final int _cursorIndexOfEtaAt = p.u.b.h(_cursor, "etaAt");
                        final int _cursorIndexOfDisplayName = p.u.b.h(_cursor, "displayName");
                        final int _cursorIndexOfDisplayDetail = p.u.b.h(_cursor, "displayDetail");
                        final int _cursorIndexOfPartnerIdentifier = p.u.b.h(_cursor, "partnerIdentifier");
                        final int _cursorIndexOfRedemptionCode = p.u.b.h(_cursor, "redemptionCode");
                        final int _cursorIndexOfCustomerId = p.u.b.h(_cursor, "customerId");
                        final int _cursorIndexOfPickupType = p.u.b.h(_cursor, "pickupType");
                        final int _cursorIndexOfCustomerRatingValue = p.u.b.h(_cursor, "customerRatingValue");
                        final int _cursorIndexOfCustomerRatingComments = p.u.b.h(_cursor, "customerRatingComments");
                        final int _cursorIndexOfPushToken = p.u.b.h(_cursor, "pushToken");
                        final int _cursorIndexOfAlwaysShowVehicleInfoFields = p.u.b.h(_cursor, "alwaysShowVehicleInfoFields");
                        final int _cursorIndexOfCustomerNameEditingEnabled = p.u.b.h(_cursor, "customerNameEditingEnabled");
                        final int _cursorIndexOfPickupTypeSelectionEnabled = p.u.b.h(_cursor, "pickupTypeSelectionEnabled");
                        final int _cursorIndexOfRequireVehicleInfoIfVisible = p.u.b.h(_cursor, "requireVehicleInfoIfVisible");
                        final int _cursorIndexOfCurbsideLocalizedString = p.u.b.h(_cursor, "curbsideLocalizedString");
                        final int _cursorIndexOfPickupLocalizedString = p.u.b.h(_cursor, "pickupLocalizedString");
                        final int _cursorIndexOfPickupWindowStart = p.u.b.h(_cursor, "pickup_window_start");
                        final int _cursorIndexOfPickupWindowEnd = p.u.b.h(_cursor, "pickup_window_end");
                        final int _cursorIndexOfSiteId = p.u.b.h(_cursor, "site_id");
                        final int _cursorIndexOfSiteName = p.u.b.h(_cursor, "site_name");
                        final int _cursorIndexOfSitePhone = p.u.b.h(_cursor, "site_phone");
                        final int _cursorIndexOfSiteStreetAddress = p.u.b.h(_cursor, "site_streetAddress");
                        final int _cursorIndexOfSiteFullAddress = p.u.b.h(_cursor, "site_fullAddress");
                        final int _cursorIndexOfSiteLocality = p.u.b.h(_cursor, "site_locality");
                        final int _cursorIndexOfSiteRegion = p.u.b.h(_cursor, "site_region");
                        final int _cursorIndexOfSiteCountry = p.u.b.h(_cursor, "site_country");
                        final int _cursorIndexOfSitePostalCode = p.u.b.h(_cursor, "site_postalCode");
                        final int _cursorIndexOfSiteLatitude = p.u.b.h(_cursor, "site_latitude");
                        final int _cursorIndexOfSiteLongitude = p.u.b.h(_cursor, "site_longitude");
                        final int _cursorIndexOfSiteCoverPhotoUrl = p.u.b.h(_cursor, "site_coverPhotoUrl");
                        final int _cursorIndexOfSiteIconUrl = p.u.b.h(_cursor, "site_iconUrl");
                        final int _cursorIndexOfSiteInstructions = p.u.b.h(_cursor, "site_instructions");
                        final int _cursorIndexOfSiteDescription = p.u.b.h(_cursor, "site_description");
                        final int _cursorIndexOfSitePartnerIdentifier = p.u.b.h(_cursor, "site_partnerIdentifier");
                        final int _cursorIndexOfSiteGeofenceLatitude = p.u.b.h(_cursor, "site_geofence_latitude");
                        final int _cursorIndexOfSiteGeofenceLongitude = p.u.b.h(_cursor, "site_geofence_longitude");
                        final int _cursorIndexOfSiteGeofenceRadius = p.u.b.h(_cursor, "site_geofence_radius");
                        final int _cursorIndexOfCustomerName = p.u.b.h(_cursor, "customer_name");
                        final int _cursorIndexOfCustomerPhone = p.u.b.h(_cursor, "customer_phone");
                        final int _cursorIndexOfCustomerCarType = p.u.b.h(_cursor, "customer_carType");
                        final int _cursorIndexOfCustomerCarColor = p.u.b.h(_cursor, "customer_carColor");
                        final int _cursorIndexOfCustomerLicensePlate = p.u.b.h(_cursor, "customer_licensePlate");
                        // First pass: one empty list per distinct order id, keyed by that id. Rows
                        // with the same id share one list. The 10 is only an initial capacity.
                        final LongSparseArray<ArrayList<BeaconRegion>> _collectionBeaconRegions = new LongSparseArray<ArrayList<BeaconRegion>>(10);
                        while (_cursor.moveToNext()) {
                            final long _tmpKey;
                            _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            ArrayList<BeaconRegion> _tmpBeaconRegionsCollection = _collectionBeaconRegions.get(_tmpKey);
                            if (_tmpBeaconRegionsCollection == null) {
                                _tmpBeaconRegionsCollection = new ArrayList<BeaconRegion>();
                                _collectionBeaconRegions.put(_tmpKey, _tmpBeaconRegionsCollection);
                            }
                        }
                        // Rewinds to before the first row so that the second loop's moveToNext
                        // starts again at row 0; without this the second pass would see no rows.
                        _cursor.moveToPosition(-1);
                        // Fills each list in the map in place; the second pass then reads those
                        // same lists back by id.
                        __fetchRelationshipbeaconRegionsAscomRadiusnetworksAldetorSdkDataRoomDomainBeaconRegion(_collectionBeaconRegions);
                        final List<OrderAndBeaconRegions> _result = new ArrayList<OrderAndBeaconRegions>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final OrderAndBeaconRegions _item;
                            final Order _tmpOrder;
                            final boolean _tmp_1;
                            // The Order is null only if every one of its columns, embedded ones
                            // included, is NULL; a single non-null column is enough to build an
                            // Order.
                            _tmp_1 = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfArrivedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfRedeemedAt) && _cursor.isNull(_cursorIndexOfCustomerState) && _cursor.isNull(_cursorIndexOfOrderState) && _cursor.isNull(_cursorIndexOfEtaAt) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfDisplayDetail) && _cursor.isNull(_cursorIndexOfPartnerIdentifier) && _cursor.isNull(_cursorIndexOfRedemptionCode) && _cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfPickupType) && _cursor.isNull(_cursorIndexOfCustomerRatingValue) && _cursor.isNull(_cursorIndexOfCustomerRatingComments) && _cursor.isNull(_cursorIndexOfPushToken) && _cursor.isNull(_cursorIndexOfAlwaysShowVehicleInfoFields) && _cursor.isNull(_cursorIndexOfCustomerNameEditingEnabled) && _cursor.isNull(_cursorIndexOfPickupTypeSelectionEnabled) && _cursor.isNull(_cursorIndexOfRequireVehicleInfoIfVisible) && _cursor.isNull(_cursorIndexOfCurbsideLocalizedString) && _cursor.isNull(_cursorIndexOfPickupLocalizedString) && _cursor.isNull(_cursorIndexOfPickupWindowStart) && _cursor.isNull(_cursorIndexOfPickupWindowEnd) && _cursor.isNull(_cursorIndexOfSiteId) && _cursor.isNull(_cursorIndexOfSiteName) && _cursor.isNull(_cursorIndexOfSitePhone) && _cursor.isNull(_cursorIndexOfSiteStreetAddress) && _cursor.isNull(_cursorIndexOfSiteFullAddress) && _cursor.isNull(_cursorIndexOfSiteLocality) && _cursor.isNull(_cursorIndexOfSiteRegion) && _cursor.isNull(_cursorIndexOfSiteCountry) && _cursor.isNull(_cursorIndexOfSitePostalCode) && _cursor.isNull(_cursorIndexOfSiteLatitude) && _cursor.isNull(_cursorIndexOfSiteLongitude) && _cursor.isNull(_cursorIndexOfSiteCoverPhotoUrl) && _cursor.isNull(_cursorIndexOfSiteIconUrl) && _cursor.isNull(_cursorIndexOfSiteInstructions) && _cursor.isNull(_cursorIndexOfSiteDescription) && _cursor.isNull(_cursorIndexOfSitePartnerIdentifier) && _cursor.isNull(_cursorIndexOfSiteGeofenceLatitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceLongitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceRadius) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCustomerPhone) && _cursor.isNull(_cursorIndexOfCustomerCarType) && _cursor.isNull(_cursorIndexOfCustomerCarColor) && _cursor.isNull(_cursorIndexOfCustomerLicensePlate);
                            if (_tmp_1) {
                                _tmpOrder = null;
                            } else {
                                final int _tmpId;
                                _tmpId = _cursor.getInt(_cursorIndexOfId);
                                final String _tmpType;
                                _tmpType = _cursor.getString(_cursorIndexOfType);
                                final org.threeten.bp.Instant _tmpCreatedAt;
                                final String _tmp_2;
                                _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
                                // Timestamps are stored as text and parsed by the converter; a
                                // NULL column reaches the converter as a null string.
                                _tmpCreatedAt = __roomConverters.toInstant(_tmp_2);
                                final org.threeten.bp.Instant _tmpArrivedAt;
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfArrivedAt);
                                _tmpArrivedAt = __roomConverters.toInstant(_tmp_3);
                                final org.threeten.bp.Instant _tmpUpdatedAt;
                                final String _tmp_4;
                                _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedAt);
                                _tmpUpdatedAt = __roomConverters.toInstant(_tmp_4);
                                final org.threeten.bp.Instant _tmpRedeemedAt;
                                final String _tmp_5;
                                _tmp_5 = _cursor.getString(_cursorIndexOfRedeemedAt);
                                _tmpRedeemedAt = __roomConverters.toInstant(_tmp_5);
                                final com.radiusnetworks.aldetor.sdk.data.customer.CustomerState _tmpCustomerState;
                                final Integer _tmp_6;
                                // State columns are nullable integers. The null check keeps NULL
                                // distinct from 0 before the value is converted to a state type.
                                if (_cursor.isNull(_cursorIndexOfCustomerState)) {
                                    _tmp_6 = null;
                                } else {
                                    _tmp_6 = _cursor.getInt(_cursorIndexOfCustomerState);
                                }
                                _tmpCustomerState = __roomConverters.intToCustomerState(_tmp_6);
                                final com.radiusnetworks.aldetor.sdk.data.order.OrderState _tmpOrderState;
                                final Integer _tmp_7;
                                if (_cursor.isNull(_cursorIndexOfOrderState)) {
                                    _tmp_7 = null;
                                } else {
                                    _tmp_7 = _cursor.getInt(_cursorIndexOfOrderState);
                                }
                                _tmpOrderState = __roomConverters.intToOrderState(_tmp_7);
                                final org.threeten.bp.Instant _tmpEtaAt;
                                final String _tmp_8;
                                _tmp_8 = _cursor.getString(_cursorIndexOfEtaAt);
                                _tmpEtaAt = __roomConverters.toInstant(_tmp_8);
                                final String _tmpDisplayName;
                                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                                final String _tmpDisplayDetail;
                                _tmpDisplayDetail = _cursor.getString(_cursorIndexOfDisplayDetail);
                                final String _tmpPartnerIdentifier;
                                _tmpPartnerIdentifier = _cursor.getString(_cursorIndexOfPartnerIdentifier);
                                final String _tmpRedemptionCode;
                                _tmpRedemptionCode = _cursor.getString(_cursorIndexOfRedemptionCode);
                                final String _tmpCustomerId;
                                _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                                final String _tmpPickupType;
                                _tmpPickupType = _cursor.getString(_cursorIndexOfPickupType);
                                final Integer _tmpCustomerRatingValue;
                                // The rating is nullable, so NULL stays null instead of becoming
                                // 0.
                                if (_cursor.isNull(_cursorIndexOfCustomerRatingValue)) {
                                    _tmpCustomerRatingValue = null;
                                } else {
                                    _tmpCustomerRatingValue = _cursor.getInt(_cursorIndexOfCustomerRatingValue);
                                }
                                final String _tmpCustomerRatingComments;
                                _tmpCustomerRatingComments = _cursor.getString(_cursorIndexOfCustomerRatingComments);
                                final String _tmpPushToken;
                                _tmpPushToken = _cursor.getString(_cursorIndexOfPushToken);
                                final boolean _tmpAlwaysShowVehicleInfoFields;
                                final int _tmp_9;
                                _tmp_9 = _cursor.getInt(_cursorIndexOfAlwaysShowVehicleInfoFields);
                                // Booleans are stored as integers and any non-zero value counts as
                                // true: 1 gives true, 0 gives false.
                                _tmpAlwaysShowVehicleInfoFields = _tmp_9 != 0;
                                final boolean _tmpCustomerNameEditingEnabled;
                                final int _tmp_10;
                                _tmp_10 = _cursor.getInt(_cursorIndexOfCustomerNameEditingEnabled);
                                _tmpCustomerNameEditingEnabled = _tmp_10 != 0;
                                final boolean _tmpPickupTypeSelectionEnabled;
                                final int _tmp_11;
                                _tmp_11 = _cursor.getInt(_cursorIndexOfPickupTypeSelectionEnabled);
                                _tmpPickupTypeSelectionEnabled = _tmp_11 != 0;
                                final boolean _tmpRequireVehicleInfoIfVisible;
                                final int _tmp_12;
                                _tmp_12 = _cursor.getInt(_cursorIndexOfRequireVehicleInfoIfVisible);
                                _tmpRequireVehicleInfoIfVisible = _tmp_12 != 0;
                                final String _tmpCurbsideLocalizedString;
                                _tmpCurbsideLocalizedString = _cursor.getString(_cursorIndexOfCurbsideLocalizedString);
                                final String _tmpPickupLocalizedString;
                                _tmpPickupLocalizedString = _cursor.getString(_cursorIndexOfPickupLocalizedString);
                                final PickupWindow _tmpPickupWindow;
                                // The pickup window is null only when both start and end are NULL.
                                // If just one is set, a PickupWindow is still built, with the
                                // other end converted from NULL.
                                if (_cursor.isNull(_cursorIndexOfPickupWindowStart) && _cursor.isNull(_cursorIndexOfPickupWindowEnd)) {
                                    _tmpPickupWindow = null;
                                } else {
                                    final org.threeten.bp.Instant _tmpStart;
                                    final String _tmp_13;
                                    _tmp_13 = _cursor.getString(_cursorIndexOfPickupWindowStart);
                                    _tmpStart = __roomConverters.toInstant(_tmp_13);
                                    final org.threeten.bp.Instant _tmpEnd;
                                    final String _tmp_14;
                                    _tmp_14 = _cursor.getString(_cursorIndexOfPickupWindowEnd);
                                    _tmpEnd = __roomConverters.toInstant(_tmp_14);
                                    _tmpPickupWindow = new PickupWindow(_tmpStart,_tmpEnd);
                                }
                                final Site _tmpSite;
                                final boolean _tmp_15;
                                // The Site is null only when all nineteen site columns are NULL.
                                // Any non-null column builds a Site, and its NULL text columns
                                // become null strings.
                                _tmp_15 = _cursor.isNull(_cursorIndexOfSiteId) && _cursor.isNull(_cursorIndexOfSiteName) && _cursor.isNull(_cursorIndexOfSitePhone) && _cursor.isNull(_cursorIndexOfSiteStreetAddress) && _cursor.isNull(_cursorIndexOfSiteFullAddress) && _cursor.isNull(_cursorIndexOfSiteLocality) && _cursor.isNull(_cursorIndexOfSiteRegion) && _cursor.isNull(_cursorIndexOfSiteCountry) && _cursor.isNull(_cursorIndexOfSitePostalCode) && _cursor.isNull(_cursorIndexOfSiteLatitude) && _cursor.isNull(_cursorIndexOfSiteLongitude) && _cursor.isNull(_cursorIndexOfSiteCoverPhotoUrl) && _cursor.isNull(_cursorIndexOfSiteIconUrl) && _cursor.isNull(_cursorIndexOfSiteInstructions) && _cursor.isNull(_cursorIndexOfSiteDescription) && _cursor.isNull(_cursorIndexOfSitePartnerIdentifier) && _cursor.isNull(_cursorIndexOfSiteGeofenceLatitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceLongitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceRadius);
                                if (_tmp_15) {
                                    _tmpSite = null;
                                } else {
                                    final int _tmpId_1;
                                    _tmpId_1 = _cursor.getInt(_cursorIndexOfSiteId);
                                    final String _tmpName;
                                    _tmpName = _cursor.getString(_cursorIndexOfSiteName);
                                    final String _tmpPhone;
                                    _tmpPhone = _cursor.getString(_cursorIndexOfSitePhone);
                                    final String _tmpStreetAddress;
                                    _tmpStreetAddress = _cursor.getString(_cursorIndexOfSiteStreetAddress);
                                    final String _tmpFullAddress;
                                    _tmpFullAddress = _cursor.getString(_cursorIndexOfSiteFullAddress);
                                    final String _tmpLocality;
                                    _tmpLocality = _cursor.getString(_cursorIndexOfSiteLocality);
                                    final String _tmpRegion;
                                    _tmpRegion = _cursor.getString(_cursorIndexOfSiteRegion);
                                    final String _tmpCountry;
                                    _tmpCountry = _cursor.getString(_cursorIndexOfSiteCountry);
                                    final String _tmpPostalCode;
                                    _tmpPostalCode = _cursor.getString(_cursorIndexOfSitePostalCode);
                                    final String _tmpLatitude;
                                    // The site's own latitude and longitude are read as strings,
                                    // unlike the geofence coordinates below, which are read as
                                    // doubles.
                                    _tmpLatitude = _cursor.getString(_cursorIndexOfSiteLatitude);
                                    final String _tmpLongitude;
                                    _tmpLongitude = _cursor.getString(_cursorIndexOfSiteLongitude);
                                    final String _tmpCoverPhotoUrl;
                                    _tmpCoverPhotoUrl = _cursor.getString(_cursorIndexOfSiteCoverPhotoUrl);
                                    final String _tmpIconUrl;
                                    _tmpIconUrl = _cursor.getString(_cursorIndexOfSiteIconUrl);
                                    final String _tmpInstructions;
                                    _tmpInstructions = _cursor.getString(_cursorIndexOfSiteInstructions);
                                    final String _tmpDescription;
                                    _tmpDescription = _cursor.getString(_cursorIndexOfSiteDescription);
                                    final String _tmpPartnerIdentifier_1;
                                    _tmpPartnerIdentifier_1 = _cursor.getString(_cursorIndexOfSitePartnerIdentifier);
                                    final com.radiusnetworks.aldetor.sdk.data.location.CircularRegion _tmpGeofence;
                                    final boolean _tmp_16;
                                    // The geofence is null only when latitude, longitude and
                                    // radius are all NULL; otherwise all three are read as
                                    // numbers.
                                    _tmp_16 = _cursor.isNull(_cursorIndexOfSiteGeofenceLatitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceLongitude) && _cursor.isNull(_cursorIndexOfSiteGeofenceRadius);
                                    if (_tmp_16) {
                                        _tmpGeofence = null;
                                    } else {
                                        final double _tmpLatitude_1;
                                        _tmpLatitude_1 = _cursor.getDouble(_cursorIndexOfSiteGeofenceLatitude);
                                        final double _tmpLongitude_1;
                                        _tmpLongitude_1 = _cursor.getDouble(_cursorIndexOfSiteGeofenceLongitude);
                                        final float _tmpRadius;
                                        _tmpRadius = _cursor.getFloat(_cursorIndexOfSiteGeofenceRadius);
                                        _tmpGeofence = new com.radiusnetworks.aldetor.sdk.data.location.CircularRegion(_tmpLatitude_1,_tmpLongitude_1,_tmpRadius);
                                    }
                                    _tmpSite = new Site(_tmpId_1,_tmpName,_tmpPhone,_tmpStreetAddress,_tmpFullAddress,_tmpLocality,_tmpRegion,_tmpCountry,_tmpPostalCode,_tmpLatitude,_tmpLongitude,_tmpCoverPhotoUrl,_tmpIconUrl,_tmpInstructions,_tmpDescription,_tmpPartnerIdentifier_1,_tmpGeofence);
                                }
                                final CustomerInfo _tmpCustomer;
                                final boolean _tmp_17;
                                // CustomerInfo follows the same rule: it is null only when all
                                // five customer_ columns are NULL.
                                _tmp_17 = _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCustomerPhone) && _cursor.isNull(_cursorIndexOfCustomerCarType) && _cursor.isNull(_cursorIndexOfCustomerCarColor) && _cursor.isNull(_cursorIndexOfCustomerLicensePlate);
                                if (_tmp_17) {
                                    _tmpCustomer = null;
                                } else {
                                    final String _tmpName_1;
                                    _tmpName_1 = _cursor.getString(_cursorIndexOfCustomerName);
                                    final String _tmpPhone_1;
                                    _tmpPhone_1 = _cursor.getString(_cursorIndexOfCustomerPhone);
                                    final String _tmpCarType;
                                    _tmpCarType = _cursor.getString(_cursorIndexOfCustomerCarType);
                                    final String _tmpCarColor;
                                    _tmpCarColor = _cursor.getString(_cursorIndexOfCustomerCarColor);
                                    final String _tmpLicensePlate;
                                    _tmpLicensePlate = _cursor.getString(_cursorIndexOfCustomerLicensePlate);
                                    _tmpCustomer = new CustomerInfo(_tmpName_1,_tmpPhone_1,_tmpCarType,_tmpCarColor,_tmpLicensePlate);
                                }
                                // Arguments follow the Order constructor's parameter order, not
                                // the cursor's column order; pickup window, site and customer sit
                                // among the scalar fields.
                                _tmpOrder = new Order(_tmpId,_tmpType,_tmpCreatedAt,_tmpArrivedAt,_tmpUpdatedAt,_tmpRedeemedAt,_tmpCustomerState,_tmpOrderState,_tmpEtaAt,_tmpDisplayName,_tmpDisplayDetail,_tmpPartnerIdentifier,_tmpRedemptionCode,_tmpCustomerId,_tmpPickupWindow,_tmpPickupType,_tmpSite,_tmpCustomer,_tmpCustomerRatingValue,_tmpCustomerRatingComments,_tmpPushToken,_tmpAlwaysShowVehicleInfoFields,_tmpCustomerNameEditingEnabled,_tmpPickupTypeSelectionEnabled,_tmpRequireVehicleInfoIfVisible,_tmpCurbsideLocalizedString,_tmpPickupLocalizedString);
                            }
                            ArrayList<BeaconRegion> _tmpBeaconRegionsCollection_1;
                            final long _tmpKey_1;
                            // The id is read again here because _tmpOrder may be null, and the
                            // list is found by the same key the first pass used.
                            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
                            _tmpBeaconRegionsCollection_1 = _collectionBeaconRegions.get(_tmpKey_1);
                            // Falls back to a new empty list so setBeaconRegions never receives
                            // null.
                            if (_tmpBeaconRegionsCollection_1 == null) {
                                _tmpBeaconRegionsCollection_1 = new ArrayList<BeaconRegion>();
                            }
                            _item = new OrderAndBeaconRegions();
                            _item.order = _tmpOrder;
                            _item.setBeaconRegions(_tmpBeaconRegionsCollection_1);
                            _result.add(_item);
                        }
                        // Marked successful only after every row has been mapped; an exception
                        // before this point makes endTransaction roll the transaction back.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // Returns the pooled statement when the Callable is collected, as in getAll.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Fills each list in _map with the beacon regions whose order_id equals that list's key.
     * Callers pass lists they already hold, so results arrive through mutation, not a return
     * value.
     */
    private void __fetchRelationshipbeaconRegionsAscomRadiusnetworksAldetorSdkDataRoomDomainBeaconRegion(LongSparseArray<ArrayList<BeaconRegion>> _map) {
        // No keys means no query, which also avoids building an IN clause with no placeholders.
        if (_map.size() == 0) {
            return;
        }
        // SQLite allows at most 999 bound parameters, so larger key sets are fetched in chunks
        if (_map.size() > 999) {
            // Splits the keys into chunks of 999. For example, 2500 keys run as chunks of 999, 999
            // and 502, and each chunk takes the single-query path below through recursion.
            LongSparseArray<ArrayList<BeaconRegion>> _tmpInnerMap = new LongSparseArray<ArrayList<BeaconRegion>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                final long _tmpKey = _map.keyAt(_mapIndex);
                // The chunk holds the same list objects as _map, so regions added during the
                // chunk's query show up in the caller's map.
                _tmpInnerMap.put(_tmpKey,_map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    __fetchRelationshipbeaconRegionsAscomRadiusnetworksAldetorSdkDataRoomDomainBeaconRegion(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<BeaconRegion>>(999);
                    _tmpIndex = 0;
                }
            }
            // Runs the last partial chunk. When the key count is an exact multiple of 999, this is
            // skipped because the loop already handled the last chunk.
            if (_tmpIndex > 0) {
                __fetchRelationshipbeaconRegionsAscomRadiusnetworksAldetorSdkDataRoomDomainBeaconRegion(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // One placeholder per key is appended next; three keys, for example, give IN (?,?,?).
        _stringBuilder.append("SELECT `id`,`uuid`,`major`,`minor`,`order_id` FROM `beacon_regions` WHERE `order_id` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of keys, so it matches the placeholders appended
        // above.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, starting at parameter 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            // _cursorIndexOfOrder_id
            int _itemKeyIndex = _cursor.getColumnIndex("order_id");
            // Falls back to the backquoted column name if the plain name is not found.
            if (_itemKeyIndex < 0) {
                _itemKeyIndex = _cursor.getColumnIndex("`order_id`");
            }
            // If neither name resolves, the method returns and every list is left as it was.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfId = p.u.b.h(_cursor, "id");
            final int _cursorIndexOfUuid = p.u.b.h(_cursor, "uuid");
            final int _cursorIndexOfMajor = p.u.b.h(_cursor, "major");
            final int _cursorIndexOfMinor = p.u.b.h(_cursor, "minor");
            final int _cursorIndexOfOrderId = p.u.b.h(_cursor, "order_id");
            while (_cursor.moveToNext()) {
                // Each row is routed by its order_id; a key that is not in the map is skipped.
                final long _key = _cursor.getLong(_itemKeyIndex);
                final ArrayList<BeaconRegion> _tmpRelation = _map.get(_key);
                if (_tmpRelation != null) {
                    final BeaconRegion _item_1;
                    final java.util.UUID _tmpUuid;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfUuid);
                    _tmpUuid = __roomConverters.fromString(_tmp);
                    final Integer _tmpMajor;
                    if (_cursor.isNull(_cursorIndexOfMajor)) {
                        _tmpMajor = null;
                    } else {
                        _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                    }
                    final Integer _tmpMinor;
                    if (_cursor.isNull(_cursorIndexOfMinor)) {
                        _tmpMinor = null;
                    } else {
                        _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                    }
                    final int _tmpOrderId;
                    _tmpOrderId = _cursor.getInt(_cursorIndexOfOrderId);
                    _item_1 = new BeaconRegion(_tmpUuid,_tmpMajor,_tmpMinor,_tmpOrderId);
                    final int _tmpId;
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                    _item_1.setId(_tmpId);
                    // Regions are appended in the order the cursor returns them; the query has no
                    // ORDER BY, so that order is not fixed.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            // Closes the cursor on both the normal path and the early return.
            _cursor.close();
        }
    }
}
