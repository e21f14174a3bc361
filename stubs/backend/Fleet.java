/*
 * Backend replacement (see Backend): the carriers' fleet behind the app's model/CarService,
 * DispatchService and RouteService: the cars of a company, their online status and day-by-day
 * dispatch (busy / free), and their routes ("lines"), searched by everyone as the car source.
 * Seeded from the "cars" and "routes" sections of stubs/backend/seed.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.entity.enums.CarStatus;
import com.prisavel.app.wanhua.entity.enums.DispatchStatus;
import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.entity.enums.MessageType;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


final class Fleet {

    /** Days from today that a car's dispatch list covers: one entry a day, FREE when nothing is planned. */
    static final int DISPATCH_DAYS = 10;
    /** Who keeps cars and routes, and who assigns cars to orders. */
    static final String[] MANAGERS = {"MEMBER_ADMIN", "MEMBER_DISPATCHER", "MEMBER_MERCHANDISER"};
    static final String[] DISPATCHERS = {"MEMBER_ADMIN", "MEMBER_DISPATCHER"};

    static class Car {
        Long id;
        String no;
        Store.CarType type;
        List<AllowType> allowTypes;
        String length;
        String weightCapacity;
        String drivingLicense;
        String operatingLicense;
        CarStatus status;
        @Backend.Internal
        Long companyId;
    }

    /** A car's plan for one day; also the payload of member/dispatch/dispatch (carId). */
    static class Dispatch {
        Date date;
        DispatchStatus status;
        boolean backhaul;
        String departure;
        String destination;
        Date startTime;
        Date endTime;
        @Backend.Internal
        Long carId;
        /** Set when the day is booked by an order's car assignment. */
        @Backend.Internal
        Long orderId;
    }

    static class Route {
        Long id;
        String departure;
        List<String> destinations;
        boolean special;
        Date updateTime;
        @Backend.Internal
        Long companyId;
        @Backend.Internal
        List<Long> carIds;
        /** Length in km, known for seeded routes; totalMileage = completed orders on the route x distance. */
        @Backend.Internal
        Integer distance;
    }

    static class CarPayload {
        Long id;
        String no;
        Long type;
        List<AllowType> allowTypes;
        String length;
        String weightCapacity;
        String drivingLicense;
        String operatingLicense;
    }

    static class StatusPayload {
        List<Long> carIds;
        CarStatus status;
    }

    static class RoutePayload {
        Long id;
        List<Long> carIds;
        String departure;
        List<String> destinations;
        boolean special;
    }

    static class SearchPayload {
        List<AllowType> allowTypes;
        List<Long> carTypes;
        Date date;
        String departure;
        String destination;
    }

    final Store store;
    Trade trade;
    final Map<Long, Car> cars = new LinkedHashMap<>();
    final Map<Long, Route> routes = new LinkedHashMap<>();
    final List<Dispatch> dispatches = new ArrayList<>();

    private Fleet(Store store) {
        this.store = store;
        for (Car car : store.seed("cars", Car.class)) {
            car.type = store.carType(car.type.id);
            car.status = car.status == null ? CarStatus.ONLINE : car.status;
            car.drivingLicense = car.drivingLicense != null ? car.drivingLicense : store.sampleImageInfo("driving-" + car.id);
            car.operatingLicense = car.operatingLicense != null ? car.operatingLicense : store.sampleImageInfo("operating-" + car.id);
            cars.put(car.id, car);
        }
        for (Route route : store.seed("routes", Route.class)) {
            route.updateTime = new Date();
            routes.put(route.id, route);
        }
    }

    static Fleet register(Backend b) {
        Fleet f = new Fleet(b.store());
        b.register("member/car/list", f::listCars);
        b.register("member/car/create", f::createCar);
        b.register("member/car/update", f::updateCar);
        b.register("member/car/updateStatus", f::updateStatus);
        b.register("member/car/delete", f::deleteCar);
        b.register("member/car/getAllCarTypes", c -> c.store.carTypes);
        b.register("member/dispatch/listDispatch", f::listDispatch);
        b.register("member/dispatch/dispatch", f::dispatch);
        b.register("member/dispatch/refreshDispatchTime", f::refreshDispatchTime);
        b.register("member/line/list", f::listRoutes);
        b.register("member/line/listWithDispatch", f::searchRoutes);
        b.register("member/line/detailWithDispatch", f::detailRoute);
        b.register("member/line/create", f::createRoute);
        b.register("member/line/update", f::updateRoute);
        b.register("member/line/delete", f::deleteRoute);
        return f;
    }

    // ---- cars

    private Object listCars(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        String no = c.str("no");
        List<Car> list = new ArrayList<>();
        for (Car car : cars.values()) {
            if (car.companyId.equals(me.currentCompanyId) && (no == null || car.no.contains(no.trim()))) {
                list.add(0, car);
            }
        }
        return c.page(list);
    }

    private Object createCar(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        Car car = new Car();
        fill(car, c.data(CarPayload.class));
        car.id = store.nextId();
        car.companyId = me.currentCompanyId;
        car.status = CarStatus.ONLINE;
        cars.put(car.id, car);
        return null;
    }

    private Object updateCar(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        CarPayload p = c.data(CarPayload.class);
        fill(ownCar(me, p.id), p);
        return null;
    }

    private void fill(Car car, CarPayload p) {
        if (blank(p.no) || p.type == null || p.allowTypes == null || p.allowTypes.isEmpty() || blank(p.length)
                || blank(p.weightCapacity) || blank(p.drivingLicense) || blank(p.operatingLicense)) {
            throw Backend.refuse(Backend.INVALID, "请补充必要的车辆信息");
        }
        if (p.allowTypes.contains(null)) {
            throw Backend.refuse(Backend.INVALID, "准运类型有误");
        }
        if (p.allowTypes.contains(AllowType.RADIOACTIVE_SUBSTANCE)) {
            throw Backend.refuse(Backend.INVALID, "暂不支持放射性危险品");
        }
        String[] size = p.length.split("×");
        if (size.length != 3 || !positive(size[0]) || !positive(size[1]) || !positive(size[2])) {
            throw Backend.refuse(Backend.INVALID, "请正确输入车辆规格");
        }
        if (!positive(p.weightCapacity)) {
            throw Backend.refuse(Backend.INVALID, "请正确输入承载重量");
        }
        for (Car other : cars.values()) {
            if (other != car && other.no.equals(p.no.trim())) {
                throw Backend.refuse(Backend.FORBIDDEN, "车牌号已存在");
            }
        }
        car.no = p.no.trim();
        car.type = store.carType(p.type);
        car.allowTypes = new ArrayList<>(new LinkedHashSet<>(p.allowTypes));
        car.length = p.length;
        car.weightCapacity = p.weightCapacity;
        car.drivingLicense = p.drivingLicense;
        car.operatingLicense = p.operatingLicense;
    }

    private Object deleteCar(Backend.Call c) {
        Car car = ownCar(staff(c, MANAGERS), c.id());
        if (trade.carBusy(car)) {
            throw Backend.refuse(Backend.FORBIDDEN, "车辆" + car.no + "有未完成的订单，不能删除");
        }
        cars.remove(car.id);
        for (Route route : routes.values()) {
            route.carIds.remove(car.id);
        }
        for (int i = dispatches.size() - 1; i >= 0; i--) {
            if (dispatches.get(i).carId.equals(car.id)) {
                dispatches.remove(i);
            }
        }
        return null;
    }

    private Object updateStatus(Backend.Call c) {
        Store.Member me = staff(c, DISPATCHERS);
        StatusPayload p = c.data(StatusPayload.class);
        if (p.carIds == null || p.carIds.isEmpty() || p.status == null) {
            throw Backend.refuse(Backend.INVALID, "请选择车辆和状态");
        }
        List<String> nos = new ArrayList<>();
        for (Long id : p.carIds) {
            ownCar(me, id);
        }
        for (Long id : p.carIds) {
            Car car = cars.get(id);
            car.status = p.status;
            nos.add(car.no);
            touchRoutes(car);
        }
        String text = String.join("、", nos) + (p.status == CarStatus.ONLINE ? "已上线" : "已下线");
        store.notify(crew(me), MessageType.DISPATCH_MESSAGE, MessageScene.DISPATCH, p.carIds.get(0),
                "车辆" + p.status.getDescription(), me.name + "：" + text);
        return null;
    }

    Car ownCar(Store.Member me, Long id) {
        Car car = id == null ? null : cars.get(id);
        if (car == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "车辆不存在");
        }
        if (!car.companyId.equals(me.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的车辆");
        }
        return car;
    }

    // ---- dispatch

    private Object listDispatch(Backend.Call c) {
        Store.Member me = staff(c, DISPATCHERS);
        JsonArray list = new JsonArray();
        Date today = day(new Date());
        for (Car car : cars.values()) {
            if (!car.companyId.equals(me.currentCompanyId)) {
                continue;
            }
            JsonObject json = Backend.GSON.toJsonTree(car).getAsJsonObject();
            JsonArray lines = new JsonArray();
            for (Route route : routes.values()) {
                if (route.carIds.contains(car.id)) {
                    lines.add(Backend.GSON.toJsonTree(route));
                }
            }
            json.add("lines", lines);
            JsonArray days = new JsonArray();
            for (int i = 0; i < DISPATCH_DAYS; i++) {
                Date date = addDays(today, i);
                Dispatch d = dispatchOn(car, date);
                if (d == null) {
                    d = new Dispatch();
                    d.date = date;
                    d.status = DispatchStatus.FREE;
                }
                days.add(Backend.GSON.toJsonTree(d));
            }
            json.add("dispatches", days);
            list.add(json);
        }
        return list;
    }

    private Object dispatch(Backend.Call c) {
        Store.Member me = staff(c, DISPATCHERS);
        Dispatch p = c.data(Dispatch.class);
        Car car = ownCar(me, p.carId);
        if (p.date == null || p.status == null) {
            throw Backend.refuse(Backend.INVALID, "请选择调度日期和状态");
        }
        p.date = day(p.date);
        if (p.date.before(day(new Date()))) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能调度已过去的日期");
        }
        Dispatch old = dispatchOn(car, p.date);
        if (old != null && old.orderId != null && p.status == DispatchStatus.FREE) {
            throw Backend.refuse(Backend.FORBIDDEN, "车辆" + car.no + "当天有订单任务，不能设为空闲");
        }
        if (old != null) {
            p.orderId = old.orderId;
            dispatches.remove(old);
        }
        dispatches.add(p);
        touchRoutes(car);
        store.notify(crew(me), MessageType.DISPATCH_MESSAGE, MessageScene.DISPATCH, car.id, "车辆调度",
                String.format("%s：%s %s设为%s", me.name, car.no, new SimpleDateFormat("M月d日").format(p.date),
                        p.status.getDescription()));
        return null;
    }

    private Object refreshDispatchTime(Backend.Call c) {
        Store.Member me = staff(c, DISPATCHERS);
        boolean online = false;
        for (Car car : cars.values()) {
            if (car.companyId.equals(me.currentCompanyId) && car.status == CarStatus.ONLINE) {
                online = true;
                touchRoutes(car);
            }
        }
        if (!online) {
            throw Backend.refuse(Backend.FORBIDDEN, "没有上线的车辆");
        }
        return null;
    }

    Dispatch dispatchOn(Car car, Date day) {
        for (Dispatch d : dispatches) {
            if (d.carId.equals(car.id) && d.date.equals(day)) {
                return d;
            }
        }
        return null;
    }

    /** Books the order's cars as busy from its ship day to its arrival day (replacing their earlier booking). */
    void book(Long orderId, List<Car> orderCars, Date from, Date to, String departure, String destination) {
        Date last = day(to != null && to.after(from) ? to : from);
        for (Car car : orderCars) {
            for (Date date = day(from); !date.after(last); date = addDays(date, 1)) {
                Dispatch old = dispatchOn(car, date);
                if (old != null && old.orderId != null && !old.orderId.equals(orderId)) {
                    throw Backend.refuse(Backend.FORBIDDEN, String.format("车辆%s在%s已有其他订单任务", car.no,
                            new SimpleDateFormat("M月d日").format(date)));
                }
            }
        }
        release(orderId, null);
        for (Car car : orderCars) {
            for (Date date = day(from); !date.after(last); date = addDays(date, 1)) {
                dispatches.remove(dispatchOn(car, date));
                Dispatch d = new Dispatch();
                d.carId = car.id;
                d.orderId = orderId;
                d.date = date;
                d.status = DispatchStatus.BUSY;
                d.departure = departure;
                d.destination = destination;
                dispatches.add(d);
            }
            touchRoutes(car);
        }
    }

    /** Frees the days an order booked (those after the given day only, when one is given). */
    void release(Long orderId, Date after) {
        for (int i = dispatches.size() - 1; i >= 0; i--) {
            Dispatch d = dispatches.get(i);
            if (orderId.equals(d.orderId) && (after == null || d.date.after(day(after)))) {
                dispatches.remove(i);
            }
        }
    }

    // ---- routes

    private Object listRoutes(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        List<JsonObject> list = new ArrayList<>();
        for (Route route : routes.values()) {
            if (route.companyId.equals(me.currentCompanyId)) {
                list.add(0, routeJson(route, carsOf(route), null));
            }
        }
        return c.page(list);
    }

    /** The car source: every company's routes that have an online car fitting the conditions, most recently updated first. */
    private Object searchRoutes(Backend.Call c) {
        SearchPayload p = c.data.isJsonNull() ? new SearchPayload() : c.data(SearchPayload.class);
        List<Route> sorted = new ArrayList<>(routes.values());
        Collections.sort(sorted, new Comparator<Route>() {
            @Override
            public int compare(Route a, Route b) {
                return b.updateTime.compareTo(a.updateTime);
            }
        });
        List<JsonObject> list = new ArrayList<>();
        for (Route route : sorted) {
            if (!blank(p.departure) && !sameArea(p.departure, route.departure)
                    || !blank(p.destination) && !reaches(route, p.destination)) {
                continue;
            }
            List<Car> fitting = new ArrayList<>();
            for (Car car : carsOf(route)) {
                if (car.status == CarStatus.ONLINE
                        && (p.carTypes == null || p.carTypes.isEmpty() || p.carTypes.contains(car.type.id))
                        && (p.allowTypes == null || car.allowTypes.containsAll(p.allowTypes))
                        && (p.date == null || !busy(car, day(p.date)))) {
                    fitting.add(car);
                }
            }
            if (!fitting.isEmpty()) {
                list.add(routeJson(route, fitting, p.date));
            }
        }
        return c.page(list);
    }

    /** A route with all its cars, for everyone (the car source opens it without login). */
    private Object detailRoute(Backend.Call c) {
        Route route = route(c.id());
        return routeJson(route, carsOf(route), null);
    }

    private Object createRoute(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        Route route = new Route();
        route.id = store.nextId();
        route.companyId = me.currentCompanyId;
        fill(me, route, c.data(RoutePayload.class));
        routes.put(route.id, route);
        return null;
    }

    private Object updateRoute(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        RoutePayload p = c.data(RoutePayload.class);
        Route route = route(p.id);
        if (!route.companyId.equals(me.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的线路");
        }
        fill(me, route, p);
        return null;
    }

    private void fill(Store.Member me, Route route, RoutePayload p) {
        List<String> destinations = new ArrayList<>();
        if (p.destinations != null) {
            for (String destination : p.destinations) {
                if (!blank(destination) && !destinations.contains(destination)) {
                    destinations.add(destination);
                }
            }
        }
        if (blank(p.departure) || destinations.isEmpty() || p.carIds == null || p.carIds.isEmpty()) {
            throw Backend.refuse(Backend.INVALID, "请补充必要的线路信息");
        }
        if (destinations.contains(p.departure)) {
            throw Backend.refuse(Backend.INVALID, "出发地和目的地不能相同");
        }
        for (Long id : p.carIds) {
            ownCar(me, id);
        }
        route.departure = p.departure;
        route.destinations = destinations;
        route.special = p.special;
        route.carIds = new ArrayList<>(new LinkedHashSet<>(p.carIds));
        route.updateTime = new Date();
    }

    private Object deleteRoute(Backend.Call c) {
        Store.Member me = staff(c, MANAGERS);
        Route route = route(c.id());
        if (!route.companyId.equals(me.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的线路");
        }
        routes.remove(route.id);
        return null;
    }

    Route route(Long id) {
        Route route = routes.get(id);
        if (route == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "线路不存在");
        }
        return route;
    }

    List<Car> carsOf(Route route) {
        List<Car> list = new ArrayList<>();
        for (Long id : route.carIds) {
            if (cars.containsKey(id)) {
                list.add(cars.get(id));
            }
        }
        return list;
    }

    /**
     * A route as the screens read it: its cars, company, allowed types (of those cars), the days
     * from the start day on which all those cars are busy, and the orders it carried.
     */
    JsonObject routeJson(Route route, List<Car> shown, Date start) {
        JsonObject json = Backend.GSON.toJsonTree(route).getAsJsonObject();
        json.add("cars", Backend.GSON.toJsonTree(shown));
        json.add("company", Backend.GSON.toJsonTree(store.companies.get(route.companyId)));
        Set<AllowType> allowTypes = new LinkedHashSet<>();
        for (Car car : shown) {
            allowTypes.addAll(car.allowTypes);
        }
        List<AllowType> sortedTypes = new ArrayList<>(allowTypes);
        Collections.sort(sortedTypes);
        json.add("allowTypes", Backend.GSON.toJsonTree(sortedTypes));
        JsonArray busyDates = new JsonArray();
        Date first = day(start != null ? start : new Date());
        for (int i = 0; i < DISPATCH_DAYS && !shown.isEmpty(); i++) {
            Date date = addDays(first, i);
            boolean allBusy = true;
            for (Car car : shown) {
                allBusy &= busy(car, date);
            }
            if (allBusy) {
                JsonObject busyDate = new JsonObject();
                busyDate.add("day", Backend.GSON.toJsonTree(date));
                busyDates.add(busyDate);
            }
        }
        json.add("busyDates", busyDates);
        int[] counts = trade.ordersOn(route);
        json.addProperty("orderCount", counts[0]);
        json.addProperty("totalMileage", counts[1] * (route.distance == null ? 0 : route.distance));
        return json;
    }

    boolean busy(Car car, Date day) {
        Dispatch d = dispatchOn(car, day);
        return d != null && d.status == DispatchStatus.BUSY;
    }

    /** Whether the route goes to the area. */
    static boolean reaches(Route route, String area) {
        for (String destination : route.destinations) {
            if (sameArea(destination, area)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether two area ids (the city picker's administrative codes, e.g. 320500 a city, 320505 one
     * of its districts, 320000 the province) name the same place or one lies within the other.
     */
    static boolean sameArea(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        return a.matches("\\d{6}") && b.matches("\\d{6}") && (b.startsWith(prefix(a)) || a.startsWith(prefix(b)));
    }

    private static String prefix(String code) {
        return code.endsWith("0000") ? code.substring(0, 2) : code.endsWith("00") ? code.substring(0, 4) : code;
    }

    /** Bumps the update time of the car's routes (shown in the car source as "...前更新"). */
    private void touchRoutes(Car car) {
        for (Route route : routes.values()) {
            if (route.carIds.contains(car.id)) {
                route.updateTime = new Date();
            }
        }
    }

    // ---- common

    /** The member, refused unless it holds one of the authorities in a company. */
    static Store.Member staff(Backend.Call c, String... authorities) {
        Store.Member me = c.member(authorities);
        if (me.currentCompanyId == null) {
            throw Backend.refuse(Backend.FORBIDDEN, "您尚未加入公司");
        }
        return me;
    }

    /** The members a dispatch change concerns: the company's dispatching and driving staff but the actor. */
    private List<Store.Member> crew(Store.Member me) {
        List<Store.Member> list = store.membersOf(me.currentCompanyId, "MEMBER_ADMIN", "MEMBER_DISPATCHER",
                "MEMBER_DRIVER", "MEMBER_SUPERCARGO");
        list.remove(me);
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean positive(String s) {
        try {
            return Double.parseDouble(s.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static Date day(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }
}
