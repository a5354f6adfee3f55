/*
 * Geometry helpers over MyPoint coordinates: circle rings, point-to-segment and point-to-polygon
 * distances, segment intersection, point-in-polygon tests, polygon merging, POLYGON((x y,...))
 * text conversion, bounding boxes and random point tracks. Most planar tests rest on three
 * primitives that call each other: multiply gives a cross product, isPointOnline and isLineCross
 * build on it, and pointInPolygon casts a horizontal ray using both. Distances come from
 * ComputeTraceDistance.computeDistance on getLon/getLat, while intersection and containment work
 * directly on the x and y fields. intersectPolygon chains polygonIntersect, orderByPolygon and
 * equalsPoint-based membership to stitch two rings into one. All state is static; INFINITY, ESP
 * and EARTH_RADIUS are non-final, and the methods here read them but never assign them.
 */
package com.aldelin.appcloud.track.util;

import com.aldelin.appcloud.track.model.MyPoint;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GisUtil {
    /**
     * x coordinate of the far end of the ray cast in pointInPolygon; it is negative, so the ray
     * runs from the tested point toward smaller x.
     */
    private static double INFINITY = -10E9;
    /**
     * Tolerance shared by isPointOnline (cross product near zero), pointInPolygon (edge treated as
     * horizontal) and lineOverlap (slopes treated as parallel).
     */
    private static double ESP = 1.0E-10;
    /**
     * Multiplier that turns the central angle in radians into a distance in isInCircle; the d
     * passed there must be in the same unit.
     */
    public static double EARTH_RADIUS = 6378138;
    public final static double PI = Math.PI;

    /**
     * Degrees to radians, e.g. 90 gives PI/2; isInCircle runs every latitude and longitude through
     * it before the trigonometry.
     */
    public static double rad(double d) {
        return d * PI / 180.0;
    }

    /**
     * 根据点的经纬度 和半径 获取圆的点集合
     *
     * @param longitude double: 经度
     * @param latitude  double: 纬度
     * @param radius    半径 double
     */
    public static List<MyPoint> circleToPolygon(double longitude, double latitude, double radius) {
        // radius is added straight to the coordinates, so it must be in the same units as
        // longitude and latitude, not a ground distance. The ring has 360 points running
        // counterclockwise (east, north, west, south) and does not repeat its first point at the
        // end.
        List<MyPoint> myPoints = new LinkedList<MyPoint>();
        for (int i = 0; i < 360; i++) {
            // One point per degree. At i=0: x=longitude+radius, y=latitude.
            // At i=90: x=longitude, y=latitude+radius.
            double x = longitude - radius * Math.sin((i - 90) * PI / 180);
            double y = latitude + radius * Math.cos((i - 90) * PI / 180);
            myPoints.add(new MyPoint(x, y));
        }
        return myPoints;
    }

    /**
     * 计算点到线段的最短距离
     *
     * @param pot   点对象
     * @param point 线段端点对象
     */
    public static double pointToLine(MyPoint pot, MyPoint[] point) {
        // Sides of the triangle formed by the point and the segment: c is the segment length, a
        // and b the distances from p1 and p2 to pot, all from computeDistance. point needs two
        // non-null entries.
        double a, b, c;
        MyPoint p1 = point[0];
        MyPoint p2 = point[1];
        c = ComputeTraceDistance.computeDistance(p1.getLon(), p1.getLat(), p2.getLon(), p2.getLat());
        a = ComputeTraceDistance.computeDistance(p1.getLon(), p1.getLat(), pot.getLon(), pot.getLat());
        b = ComputeTraceDistance.computeDistance(p2.getLon(), p2.getLat(), pot.getLon(), pot.getLat());
        // A point on either endpoint (within 1E-6) is at distance zero; this check comes first so
        // the triangle steps below never see a zero a or b.
        if (b <= 1E-6 || a <= 1E-6) {
            return 0.0;
        }
        // A segment whose ends coincide is a single point, and the height formula below divides by
        // c, so the distance to p1 is returned instead.
        if (c <= 1E-6) {
            return a;
        }
        //各边长的平方
        double a_2 = a * a;
        double b_2 = b * b;
        double c_2 = c * c;
        // When b^2 >= a^2 + c^2 the angle at p1 is right or obtuse, so the perpendicular foot
        // falls beyond p1 and p1 itself is the nearest point; the next branch is the mirror case
        // at p2.
        if (b_2 >= a_2 + c_2) {
            return a;
        } else if (a_2 >= b_2 + c_2) {
            return b;
        } else {
            // 求半周长
            double l = (a + b + c) / 2;
            // 求海伦公式面积 = ( l * (l - a) * (l - b) * (l - c) )^0.5
            double _area = Math.sqrt(l * (l - a) * (l - b) * (l - c));
            // Height over base c, from area = base * height / 2. For a = 5, b = 5, c = 6: l = 8,
            // area = sqrt(8*3*3*2) = 12, result 2*12/6 = 4.
            return 2 * _area / c;
        }
    }

    /**
     * 求点集合多边形的最短距离
     */
    public static double getShortDisForPolygon(
            MyPoint pot, MyPoint[] newPoly) {
        // Tracks two vertices near pot: nearPoint1 with distance c and nearPoint2 with distance
        // shortDistanceOld. The first vertex seeds nearPoint1, the second seeds nearPoint2
        // whatever its distance, later vertices closer than c push nearPoint1 down into
        // nearPoint2, and those only closer than shortDistanceOld replace nearPoint2.
        double shortDistance = 0.0f;
        MyPoint nearPoint1 = null;
        MyPoint nearPoint2 = null;
        double c = 0.0f;
        double shortDistanceOld = 0.0f;
        for (int i = 0; i < newPoly.length; i++) {
            MyPoint currentPoint = newPoly[i];
            shortDistance = ComputeTraceDistance.computeDistance(pot.getLon(), pot.getLat(), currentPoint.getLon(), currentPoint.getLat());
            if (nearPoint1 != null) {//计算最短距离
                if (nearPoint2 == null) {
                    nearPoint2 = currentPoint; //第二个点默认为次近点
                    shortDistanceOld = shortDistance;
                } else {
                    if (shortDistance < c) {//比原始的distance还要小
                        nearPoint2 = nearPoint1;
                        shortDistanceOld = c;
                        nearPoint1 = currentPoint;
                        c = shortDistance;
                    } else if (shortDistance < shortDistanceOld) {
                        nearPoint2 = currentPoint;
                        shortDistanceOld = shortDistance;
                    }
                }
            } else {//第一个点
                c = shortDistance;//默认第一个点为最短距离
                nearPoint1 = currentPoint;
            }
        }
        // The distance to the segment joining the two tracked vertices is then weighed against
        // both vertex distances. newPoly needs at least two vertices, since pointToLine reads both
        // entries of the pair.
        double newDistance = pointToLine(pot, new MyPoint[]{nearPoint1, nearPoint2});//点到线的距离
        // Taking the minimum of all three covers the case where nearPoint2 ended up closer than
        // nearPoint1, which the seeding order allows.
        return Math.min(Math.min(c, shortDistanceOld), newDistance);
    }

    /**
     * 求某点周围的经纬度范围
     *
     * @param lat    纬度
     * @param lon    经度
     * @param radius 米
     */
    public static double[] getAround(double lat, double lon, double radius) {
        // Returns a box around (lat, lon) as {minLat, minLng, maxLat, maxLng};
        // getRandomTrackInCircle and getPoint rely on this index order.
        Double latitude = lat;
        Double longitude = lon;
        // degree is the number of radius units per degree of latitude as the code uses it: 24901 *
        // 1609 / 360 is about 111293.6, so radius 1000 gives radiusLat about 0.008985.
        Double degree = (24901 * 1609) / 360.0;
        double raidusMile = radius;
        Double dpmLat = 1 / degree;
        Double radiusLat = dpmLat * raidusMile;
        Double minLat = latitude - radiusLat;
        Double maxLat = latitude + radiusLat;
        // Longitude degrees shrink with cos(latitude): at latitude 60 mpdLng is about 55646.8 and
        // radius 1000 gives radiusLng about 0.01797, twice the latitude span. Near the poles cos
        // approaches zero and the longitude span grows without bound.
        Double mpdLng = degree * Math.cos(latitude * (PI / 180));
        Double dpmLng = 1 / mpdLng;
        Double radiusLng = dpmLng * raidusMile;
        Double minLng = longitude - radiusLng;
        Double maxLng = longitude + radiusLng;
        return new double[]{minLat, minLng, maxLat, maxLng};
    }

    /**
     * 求点到圆的最短距离 单位：米
     *
     * @param pot       MyPoint 点对象
     * @param longitude double: 经度
     * @param latitude  double: 纬度
     * @param radius    double 半径
     */
    public static double getShortDisForCircle(
            MyPoint pot, double longitude, double latitude, double radius) {
        // Distance from pot to the circle's edge, not to its disk: with radius 100, a point 30
        // from the centre gives 70 and one 130 away gives 30.
        double distance = ComputeTraceDistance.computeDistance(pot.getLon(), pot.getLat(), longitude, latitude);
        return Math.abs(distance - radius);
    }

    /**
     * 两个面集合的边界相交时，重新构造成一个面集合
     *
     * @param points  第一个面集合
     * @param points1 第二个面集合
     */
    public static MyPoint[] intersectPolygon(MyPoint[] points, MyPoint[] points1) throws Exception {
        // Builds one ring from two: polygonIntersect collects, for each ring, its vertices inside
        // or on the other plus its edge crossings; orderByPolygon rotates both lists to a common
        // start; then the second list is walked and, for each of its edges whose two ends also
        // occur in the first list, runs of first-list vertices between those ends are spliced in.
        try {
            List<MyPoint> rPoants = new ArrayList<MyPoint>();
            MyPoint[] joinPoint1 = polygonIntersect(points, points1);
            MyPoint[] joinPoint2 = polygonIntersect(points1, points);

            // The parameters are reused for the reordered lists, so from here points and points1
            // no longer hold the caller's rings.
            List<MyPoint[]> oPoints = orderByPolygon(joinPoint1, joinPoint2);
            points = oPoints.get(0);
            points1 = oPoints.get(1);
            // If either collected list is null or empty, the other is returned as the result,
            // which is null when both are null.
            if (points1 == null || points1.length == 0) {
                return points;
            } else if (points == null || points.length == 0) {
                return points1;
            }
            int j = 0;
            int pointsLength1 = points1.length;
            int pointsLength = points.length;
            // A ring that repeats its first point at the end is walked one point short, so the
            // repeat is not visited twice.
            if (equalsPoint(points1[0], points1[points1.length - 1])) {
                pointsLength1 = pointsLength1 - 1;
            }
            if (equalsPoint(points[0], points[points.length - 1])) {
                pointsLength = pointsLength - 1;
            }
            while (j < pointsLength1) {
                MyPoint currentPoint = points1[j];
                MyPoint nextPoint = points1[(j + 1) % points1.length];
                rPoants.add(currentPoint);
                // Both ends of this edge of points1 occur in points by equalsPoint, so the edge is
                // shared; the vertices of points lying between those two ends, in both directions
                // around the ring, become candidate runs.
                if (isContainPoints(points, new MyPoint[]{currentPoint, nextPoint})) {

                    List<MyPoint> nodeList = new ArrayList<MyPoint>();
                    List<MyPoint> reverseNodeList = new ArrayList<MyPoint>();
                    int firstIndex = -1;
                    int endIndex = -1;
                    // Looks up where the edge's two ends sit in points; the loop stops once both
                    // indexes are set.
                    for (int i = 0; i < pointsLength; i++) {//取on线上的点集合
                        if (equalsPoint(points[i], currentPoint)) {
                            firstIndex = i;
                        }
                        if (equalsPoint(points[i], nextPoint)) {
                            endIndex = i;
                        }
                        if (firstIndex > -1 && endIndex > -1) {
                            break;
                        }
                    }
                    if (firstIndex > endIndex) {//调换两个点的顺序，保证起点索引小于终点索引
                        int dem = firstIndex;
                        firstIndex = endIndex;
                        endIndex = dem;
                    }
                    // After the swap the lower index may belong to either end. If it holds
                    // currentPoint, nodeList takes the vertices strictly between the two indexes
                    // going forward and reverseNodeList walks backward from the lower index,
                    // wrapping past zero. With 6 points, firstIndex 1 and endIndex 4, nodeList is
                    // points[2], points[3] and reverseNodeList is points[0], points[5].
                    if (equalsPoint(points[firstIndex], currentPoint)) {
                        for (int i = firstIndex + 1; i < endIndex; i++) {
                            // A run is dropped (set to null) as soon as it reaches a vertex that
                            // also occurs in points1.
                            if (isContainPoints(points1, new MyPoint[]{points[i]})) {
                                nodeList = null;
                                break;
                            } else {
                                nodeList.add(points[i]);
                            }
                        }
                        firstIndex = firstIndex - 1;
                        while (firstIndex > endIndex - points.length) {
                            int impIndex = (points.length + firstIndex) % points.length;
                            if (isContainPoints(points1, new MyPoint[]{points[impIndex]})) {
                                reverseNodeList = null;
                                break;
                            } else {
                                reverseNodeList.add(points[impIndex]);
                            }
                            firstIndex--;
                        }
                    } else if (equalsPoint(points[firstIndex], nextPoint)) {
                        for (int i = endIndex + 1; i < points.length + firstIndex; i++) {
                            int impIndex = i % points.length;
                            if (isContainPoints(points1, new MyPoint[]{points[impIndex]})) {
                                nodeList = null;
                                break;
                            } else {
                                nodeList.add(points[impIndex]);
                            }
                        }
                        endIndex = endIndex - 1;
                        while (endIndex > firstIndex) {
                            if (isContainPoints(points1, new MyPoint[]{points[endIndex]})) {
                                reverseNodeList = null;
                                break;
                            } else {
                                reverseNodeList.add(points[endIndex]);
                            }
                            endIndex--;
                        }
                    }

                    // A run is spliced in only when at least one of its points is not yet in the
                    // result, so a run already added for an earlier edge is not added again. An
                    // empty run counts as already contained and adds nothing.
                    if (nodeList != null && !isContainPoints(toPointArray(rPoants), toPointArray(nodeList))) {//如果不是重复的点位
                        rPoants.addAll(nodeList);
                    }

                    if (reverseNodeList != null && !isContainPoints(toPointArray(rPoants), toPointArray(reverseNodeList))) {
                        rPoants.addAll(reverseNodeList);
                    }

                }
                // Reached only when the ring was not shortened above; the wrapped first point is
                // then appended to close the result.
                if (j == points1.length - 1) {
                    //到最后一个点先加了在重新开始。
                    rPoants.add(nextPoint);
                }
                j++;
            }
            return toPointArray(rPoants);
        } catch (Exception e) {
            // Any exception from the steps above is rethrown as a checked Exception with the
            // original kept as its cause.
            throw new Exception("依据两个面集合，重新构造成一个面集合出错", e);
        }
    }

    /**
     * 两个面相交或重合的时候,计算其相交点和重合的点集合
     */
    public static MyPoint[] polygonIntersect(
            MyPoint[] newPoly1, MyPoint[] newPoly2) {
        // newPoly1 needs at least three points, otherwise null is returned. The result lists, edge
        // by edge along newPoly1, the edge's start vertex when it lies inside or on newPoly2,
        // followed by that edge's crossings with newPoly2 in order of travel; crossings are
        // flagged with setOverlap(true).
        if (newPoly1 != null && newPoly2 != null && newPoly1.length >= 3) {

            List<MyPoint> rSet = new ArrayList<MyPoint>();
            MyPoint poly1, poly2, poly = null;
            MyPoint[] pointsPoly1, pointsPoly2 = null;
            int i = 0;
            MyPoint iPoint = null;
            List<MyPoint> commonPoints;

            // Edges are consecutive pairs with no wrap from the last point to the first, in both
            // rings, so a closing edge is examined only when the ring repeats its first point at
            // the end. The last point is never tested on its own for containment.
            while (i < newPoly1.length - 1) {
                poly1 = newPoly1[i];
                i++;
                poly2 = newPoly1[i];
                pointsPoly1 = new MyPoint[]{poly1, poly2};
                //寻找每条边的相交点
                commonPoints = new ArrayList<MyPoint>();
                if (isPointInPolygon(poly1, newPoly2)) {//如果点在多边形内
                    rSet.add(poly1);
                }
                int j = 0;
                while (j < newPoly2.length - 1) {
                    poly = newPoly2[j];
                    j++;
                    pointsPoly2 = new MyPoint[]{poly, newPoly2[j]};
                    //寻找每条边是否相交
                    iPoint = lineOverlap(pointsPoly1, pointsPoly2);
                    // Crossings equal to either end of the current newPoly1 edge are skipped, as
                    // those vertices are handled by the containment test for this or the next
                    // edge.
                    if (iPoint == null || equalsPoint(poly2, iPoint) || equalsPoint(poly1, iPoint)) {//相等点
                        continue;
                    } else {
                        iPoint.setOverlap(true);
                        commonPoints.add(iPoint);
                    }
                }

                //根据原始两点确定排序方向
                double coefficient = 0.0;
                // coefficient is the signed step along x, or along y for a vertical edge, from the
                // edge's start to its end; an edge from x = 5 to x = 1 gives -4, so the crossings
                // are sorted by decreasing x and appear in travel order. A zero-length edge leaves
                // them unsorted.
                if (poly1.x != poly2.x) {
                    coefficient = poly2.x - poly1.x;
                } else if (poly1.y == poly2.y) {
                    coefficient = 0.0f;
                } else {
                    coefficient = poly2.y - poly1.y;
                }

                //按照原始点和需要排序化的点做一个斜率来确定正负 (余弦值),如果大于0为正序，否则反之
                if (coefficient != 0) {
                    commonPoints = sortLinePoints(commonPoints, coefficient);

                }
                rSet.addAll(commonPoints);

            }
            return toPointArray(rSet);
        } else {
            return null;
        }
    }

    /**
     * 判断两条线段是否相交,若相交返回相交点，否则返回null
     */
    public static MyPoint lineOverlap(MyPoint[] newPoly1, MyPoint[] newPoly2) {

        // Intersects the infinite lines through the two segments in slope-intercept form using
        // BigDecimal with DECIMAL64 precision, then keeps the point only if it lies on both
        // segments. Fewer than two points in either array gives null.
        if (newPoly1 == null || newPoly2 == null || newPoly1.length < 2 || newPoly2.length < 2) {
            return null;
        }

        MyPoint poly1_1 = newPoly1[0];
        MyPoint poly1_2 = newPoly1[1];

        MyPoint poly2_1 = newPoly2[0];
        MyPoint poly2_2 = newPoly2[1];

        MyPoint intersectPoint = null;

        // Two vertical segments yield null even when they overlap on the same line; a segment
        // whose two ends share x, a zero-length one included, is handled as vertical.
        if (poly1_1.x == poly1_2.x && poly2_1.x == poly2_2.x) {//两条直线都平行于y轴，无唯一交点
            intersectPoint = null;
        } else if (poly1_1.x == poly1_2.x) {//poly1直线平行于y轴
            //y=kx+b
            //k = (y2-y1)/(x2-x1)
            BigDecimal k2 = BigDecimal.valueOf(poly2_1.y - poly2_2.y).divide(BigDecimal.valueOf(poly2_1.x - poly2_2.x), MathContext.DECIMAL64);
            //交点Y坐标
            BigDecimal y = BigDecimal.valueOf(poly1_1.x - poly2_1.x).multiply(k2).add(BigDecimal.valueOf(poly2_1.y));
            // With poly1 vertical, the crossing takes poly1's x and the y that poly2's line has at
            // that x.
            intersectPoint = new MyPoint(poly1_1.x, y.doubleValue());
        } else if (poly2_1.x == poly2_2.x) {//poly2直线平行于y轴
            //y=kx+b
            //k = (y2-y1)/(x2-x1)
            BigDecimal k1 = BigDecimal.valueOf(poly1_1.y - poly1_2.y).divide(BigDecimal.valueOf(poly1_1.x - poly1_2.x), MathContext.DECIMAL64);
            //交点Y坐标
            BigDecimal y = BigDecimal.valueOf(poly2_1.x - poly1_1.x).multiply(k1).add(BigDecimal.valueOf(poly1_1.y));
            intersectPoint = new MyPoint(poly2_1.x, y.doubleValue());
        } else {
            //y=kx+b
            //k = (y2-y1)/(x2-x1)
            BigDecimal k1 = BigDecimal.valueOf(poly1_1.y - poly1_2.y).divide(BigDecimal.valueOf(poly1_1.x - poly1_2.x), MathContext.DECIMAL64);
            //b = y-kx
            BigDecimal b1 = BigDecimal.valueOf(poly1_1.y).subtract(k1.multiply(BigDecimal.valueOf(poly1_1.x)));

            BigDecimal k2 = BigDecimal.valueOf(poly2_1.y - poly2_2.y).divide(BigDecimal.valueOf(poly2_1.x - poly2_2.x), MathContext.DECIMAL64);
            //b = y-kx
            BigDecimal b2 = BigDecimal.valueOf(poly2_1.y).subtract(k2.multiply(BigDecimal.valueOf(poly2_1.x)));

            //得到x = (b2-b1)/(k1 - k2)//对比 Y=K1*X+B1=K2*X+B2.
            //y=kx+b
            if (Math.abs(k1.subtract(k2).doubleValue()) >= ESP) {
                // Lines whose slopes differ by less than ESP are treated as parallel and give
                // null, collinear overlaps included. For (0,0)-(2,2) and (0,2)-(2,0): k1 = 1, b1 =
                // 0, k2 = -1, b2 = 2, so x = 2/2 = 1 and y = 1.
                BigDecimal x = b2.subtract(b1).divide(k1.subtract(k2), MathContext.DECIMAL64);
                BigDecimal y = k1.multiply(x).add(b1);
                intersectPoint = new MyPoint(x.doubleValue(), y.doubleValue());
            }
        }
        //判断点是否在线段上
        if (intersectPoint == null || !isPointOnline(intersectPoint, newPoly1) || !isPointOnline(intersectPoint, newPoly2)) {//交点不存在或者交点不在线段上
            intersectPoint = null;
        }
        return intersectPoint;
    }

    /**
     * 判断某个面是否在另一个面内
     */
    public final static boolean isPolygonInPolygon(MyPoint[] newPoly1, MyPoint[] newPoly2) {
        // Every edge of newPoly1, including the one from its last point back to its first, must
        // pass isLineInPolygon against newPoly2; the first failing edge returns false.
        if (newPoly1 == null || newPoly2 == null || newPoly1.length < 3) {//不存在或者不等于是面则返回false
            return false;
        }
        int i = 0;
        while (i < newPoly1.length) {
            MyPoint poly = newPoly1[i];
            i++;
            // The modulo wraps the last index to 0, so a ring that already repeats its first point
            // adds a zero-length final edge.
            MyPoint poly2 = newPoly1[i % newPoly1.length];
            //遍历每条边
            MyPoint[] _newPoly1 = new MyPoint[]{poly, poly2};
            if (isLineInPolygon(_newPoly1, newPoly2)) {//同一个面内的点不相交处理
                continue;
            } else {
                return false;//只要有一条线段不在面内，则整个面都不在面内
            }
        }
        return true;
    }

    /**
     * 判断某条线段是否在面内
     */
    public final static boolean isLineInPolygon(MyPoint[] newPoly1, MyPoint[] newPoly2) {

        // Edges of newPoly2 also wrap from last to first through the modulo, so that ring need not
        // repeat its first point.
        if (newPoly2 != null && newPoly1 != null && newPoly1.length >= 2) {
            MyPoint poly1 = newPoly1[0];
            MyPoint poly2 = newPoly1[1];
            int i = 0;
            while (i < newPoly2.length) {
                MyPoint poly = newPoly2[i];
                i++;
                MyPoint poly3 = newPoly2[i % newPoly2.length];

                // Only crossings are examined. A crossing is tolerated when an endpoint touches an
                // edge or a polygon vertex lies on the segment. After the loop, the segment counts
                // as inside only when both endpoints lie inside or on newPoly2.
                if (isLineCross(newPoly1, new MyPoint[]{poly, poly3})) {//两条线一旦相交，存在以下两种情况
                    if (isPointOnline(poly1, new MyPoint[]{poly, poly3})//1，线段端点在多边形的边上
                            || isPointOnline(poly2, new MyPoint[]{poly, poly3})
                            || isPointOnline(poly, newPoly1)//2，多边形的顶点在线段上
                            || isPointOnline(poly3, newPoly1)) {
                        continue;//则继续
                    } else {//不包括这两种情况则认为不在多边形内
                        return false;
                    }
                }//不相交则忽略
            }
            return isPointInPolygon(poly1, newPoly2) && isPointInPolygon(poly2, newPoly2);
        } else {
            return false;
        }
    }

    /**
     * 判断点是否在线段上
     *
     * @param point  点对象
     * @param line  线段两端端点
     */
    public static boolean isPointOnline(MyPoint point, MyPoint[] line) {

        // line needs two points. The cross product equals segment length times the point's offset
        // from the line, so the ESP tolerance on the offset shrinks as segments get longer.
        MyPoint p1 = line[0];

        MyPoint p2 = line[1];

        // The point must be collinear (cross product within ESP) and inside the segment's bounding
        // box. A product <= 0 means the coordinate lies between the two ends, inclusive. For
        // p1=(0,0), p2=(2,2), point=(1,1) the result is true.
        return (Math.abs(multiply(p1, p2, point)) < ESP && (point.x - p1.x) * (point.x - p2.x) <= 0 && (point.y - p1.y) * (point.y - p2.y) <= 0);
    }

    /**
     * 判断两条线段是否相交<br>
     * 主要思路：<br>
     * 1、线段必须在某个维度，在另个维度上有重复，即x,y轴相交<br>
     * 2、另外的值，交互判断两个坐标点，是否在另条线段的异侧【矢量叉乘】
     *
     * @param newPoly1 　线段端点
     */
    public static boolean isLineCross(MyPoint[] newPoly1, MyPoint[] newPoly2) {
        MyPoint p1 = newPoly1[0];
        MyPoint p2 = newPoly1[1];

        MyPoint p3 = newPoly2[0];
        MyPoint p4 = newPoly2[1];
        // Bounding boxes must overlap on both axes first; then the straddle tests require p3 and
        // p4 to lie on opposite sides of line p1-p2, and p1 and p2 on opposite sides of line
        // p3-p4. Products of zero count, so touching ends and collinear overlaps return true:
        // (0,0)-(1,0) and (1,0)-(2,5) cross.
        if (Math.max(p1.x, p2.x) >= Math.min(p3.x, p4.x) //排斥实验
                && Math.max(p3.x, p4.x) >= Math.min(p1.x, p2.x)
                && Math.max(p1.y, p2.y) >= Math.min(p3.y, p4.y)
                && Math.max(p3.y, p4.y) >= Math.min(p1.y, p2.y)
                && multiply(p3, p2, p1) * multiply(p2, p4, p1) >= 0 //跨立实验
                && multiply(p1, p4, p3) * multiply(p4, p2, p3) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断包含关系，<br>
     * 注意：面对面一定要满足至少1个顶点在另个面的内部 这是存在的前提
     *
     * @param point      需要判断点
     * @param pointList  多边形点坐标列表
     * @return 判断结果
     */
    public static boolean isPointInPolygon(MyPoint point, MyPoint[] pointList) {
        // Same as the three-argument form with no buffer: true for points inside or on the
        // boundary.
        return isPointInPolygon(point, pointList, 0);
    }

    /**
     * 判断包含关系
     *
     * @param point      需要判断点
     * @param pointList  多边形点坐标列表
     * @param bufferDist 内外浮动的值，大于0时距离多边形不超过该值的点也认为在内
     * @return 是否在多边形内（含边上）
     */
    public static boolean isPointInPolygon(MyPoint point, MyPoint[] pointList, double bufferDist) {
        int flag = pointInPolygon(point, pointList);
        // flag 0 (inside) or 1 (on an edge) gives true. An outside point (2) is still accepted
        // when bufferDist > 0 and getShortDisForPolygon is at most bufferDist; with bufferDist 100
        // a point 80 outside passes and one 120 outside fails. That distance comes from
        // computeDistance, so bufferDist is in its units.
        return !((flag != 1 && flag != 0) && (bufferDist <= 0 || (bufferDist > 0 && (getShortDisForPolygon(point, pointList) > bufferDist))));
    }


    /**
     * @param point     需要判断点
     * @param pointList 多边形点坐标列表
     * @return 0表示在内  1表示在线上  2表示在外
     */
    public static int pointInPolygon(MyPoint point, MyPoint[] pointList) {

        //所有的x,y坐标点，在当前的多变就可以组成当前多边形各边的集合。
        int pointCount = pointList.length;

        // Ray casting: counts how often the horizontal ray from point to x = INFINITY crosses the
        // ring's edges; edges wrap from the last vertex to the first.
        MyPoint p1 = point;

        //从判断点向左的射线
        MyPoint p2 = new MyPoint(INFINITY, point.y);

        int crossCount = 0;
        for (int i = 0; i < pointCount; i++) {//循环每一条边
            MyPoint edgeStart = pointList[i];
            MyPoint edgeEnd = pointList[(i + 1) % pointCount];
            MyPoint[] edge = new MyPoint[]{edgeStart, edgeEnd};
            // The on-edge test comes before any counting, so a boundary point returns 1 whatever
            // the crossing count would be.
            if (isPointOnline(p1, edge)) {//点在线段上即为边上
                return 1;

            } else if (Math.abs(edgeStart.y - edgeEnd.y) < ESP) { //横线不计
                continue;

            } else {
                // A vertex on the ray is counted only for an edge where it is the upper end. A
                // vertex where the ring passes straight through the ray is thus counted once, a
                // peak touching the ray twice and a trough not at all, which keeps the parity
                // right.
                if (isPointOnline(edgeStart, new MyPoint[]{p1, p2})) {
                    if (edgeStart.y > edgeEnd.y) {
                        crossCount++;
                    }
                } else if (isPointOnline(edgeEnd, new MyPoint[]{p1, p2})) {
                    if (edgeEnd.y > edgeStart.y) {
                        crossCount++;
                    }
                } else {
                    if (isLineCross(new MyPoint[]{p1, p2}, edge)) {
                        crossCount++;
                    }
                }
            }
        }
        //不在边界上,则看相交情况如果是单数则在内部，否则在面外
        if (crossCount % 2 != 0) {
            // For square (0,0),(2,0),(2,2),(0,2) and point (1,1), only edge (0,2)-(0,0) crosses
            // the leftward ray, so the count is 1 and the result is 0 (inside).
            return 0;
        }
        return 2;
    }

    /**
     * 判断两个点是否相等(最多精确到小数点后10位)
     */
    public static boolean equalsPoint(MyPoint point1, MyPoint point2) {
        // Two nulls are equal and a single null is not. Otherwise each coordinate is formatted
        // with the larger decimal count of the pair, capped at 10, and the strings are compared:
        // 1.5 and 1.52 format as 1.50 and 1.52 and differ, while 1.5 and 1.50000000001 both become
        // 1.5000000000 and match.
        if (point1 == null && point2 == null) {
            return true;
        } else if (point1 == null || point2 == null) {
            return false;
        }
        //按两个坐标值中小数位数较多者确定比较位数
        int xPlaces = Math.max(decimalPlaces(point1.x), decimalPlaces(point2.x));//应该保留的位数
        int yPlaces = Math.max(decimalPlaces(point1.y), decimalPlaces(point2.y));
        if (xPlaces > 10) {//精确到小数点后10位
            xPlaces = 10;
        }
        if (yPlaces > 10) {
            yPlaces = 10;
        }

        String x1Text = String.format("%." + xPlaces + "f", point1.x);
        String x2Text = String.format("%." + xPlaces + "f", point2.x);

        String y1Text = String.format("%." + yPlaces + "f", point1.y);
        String y2Text = String.format("%." + yPlaces + "f", point2.y);

        if (x1Text.equals(x2Text) && y1Text.equals(y2Text)) {
            return true;
        }
        return false;
    }

    private static int decimalPlaces(double v) {
        // Digits after the point in the shortest decimal form of v; a whole number has a negative
        // scale after stripping, e.g. 100.0 gives -2, which is raised to 0.
        return Math.max(0, BigDecimal.valueOf(v).stripTrailingZeros().scale());
    }

    /**
     * 返回矢量叉乘的值
     *
     * @param sp 线段出发点
     * @param ep 线端结束点
     * @param op 另外一点:在ＣＤ上
     * @return 叉乘值
     */
    public static double multiply(MyPoint sp, MyPoint ep, MyPoint op) {

        // Cross product of the vectors from op to sp and from op to ep: positive when ep is
        // counterclockwise of sp around op, zero when the three points are collinear.
        // multiply((1,0),(0,1),(0,0)) = 1.
        return ((sp.x - op.x) * (ep.y - op.y) - (ep.x - op.x) * (sp.y - op.y));

    }

    /**
     * 根据面与面之间的关系，排序面以及面上的点
     */
    private static List<MyPoint[]> orderByPolygon(MyPoint[] t1, MyPoint[] t2) {
        // Rotates t1 to start at its first point that also occurs in t2 by equalsPoint, then
        // rotates t2 to start at that same point. Null or empty input is returned unchanged in
        // slots 0 and 1, and a list with no such point keeps its order.
        List<MyPoint[]> orderpoints = new ArrayList<MyPoint[]>();
        if (t1 == null || t1.length == 0 || t2 == null || t2.length == 0) {
            orderpoints.add(0, t1);
            orderpoints.add(1, t2);
            return orderpoints;
        }
        List<MyPoint> np1 = new ArrayList<MyPoint>();
        List<MyPoint> np2 = new ArrayList<MyPoint>();
        boolean sFlag1 = false;
        int i = 0;
        int j = 0;
        // Points before the first shared one are appended at the end, and from the shared one on
        // each point is inserted at the next front slot j. For t1 = A,B,C,D with C first shared:
        // A,B gives [A,B], C at 0 gives [C,A,B], D at 1 gives [C,D,A,B].
        while (t1 != null && i < t1.length) {
            MyPoint disPoint = t1[i];
            int rs = isContainPoints(t2, new MyPoint[]{disPoint}) ? 1 : 0;//在之内
            if (rs == 1) {
                sFlag1 = true;
            }
            if (sFlag1) {//之内
                np1.add(j, disPoint);
                j++;
            } else {
                np1.add(np1.size(), disPoint);
            }
            i++;
        }

        boolean sFlag2 = false;
        int i1 = 0;
        int j1 = 0;
        while (t2 != null && i1 < t2.length) {
            MyPoint disPoint = t2[i1];
            // np1 is non-empty here because t1 was non-empty; t2 is rotated the same way, keyed on
            // np1's first point.
            boolean rs = equalsPoint(np1.get(0), disPoint);
            if (rs == true) {
                sFlag2 = true;
            }
            if (sFlag2) {//之内
                np2.add(j1, disPoint);
                j1++;
            } else {
                np2.add(np2.size(), disPoint);
            }
            i1++;
        }
        orderpoints.add(0, toPointArray(np1));
        orderpoints.add(1, toPointArray(np2));
        return orderpoints;
    }

    /**
     * 根据坐标和斜率进行排序
     */
    public static List<MyPoint> sortLinePoints(List<MyPoint> t1, double coefficient) {
        // Selection sort on x, or on y when the first two points share x: ascending for a positive
        // coefficient, descending for a negative one, and input order for zero. Lists of fewer
        // than two points are returned as they are.
        if (t1 == null || t1.size() < 2) {
            return t1;
        }
        List<MyPoint> newPoints = new ArrayList<MyPoint>();
        //按照原始点和需要排序化的点做一个斜率来确定正负 (余弦值),如果大于0为正序，否则反之
        if (t1.get(0).x != t1.get(1).x) {
            while (t1.size() > 0) {
                MyPoint currentPoint = t1.get(0);//抽出最小点
                int i = 0;
                while (i < t1.size()) {
                    if ((coefficient > 0 && currentPoint.x > t1.get(i).x)
                            || (coefficient < 0 && currentPoint.x < t1.get(i).x)) {
                        currentPoint = t1.get(i);
                    }
                    i++;
                }
                // t1 is emptied as points move to newPoints, so the caller's list is consumed. For
                // x values 3, 1, 2 and a positive coefficient the result is 1, 2, 3.
                t1.remove(currentPoint);
                newPoints.add(currentPoint);
            }
        } else {
            while (t1.size() > 0) {
                MyPoint currentPoint = t1.get(0);//抽出最小点
                int i = 0;
                while (i < t1.size()) {
                    if ((coefficient > 0 && currentPoint.y > t1.get(i).y)
                            || (coefficient < 0 && currentPoint.y < t1.get(i).y)) {
                        currentPoint = t1.get(i);
                    }
                    i++;
                }
                t1.remove(currentPoint);
                newPoints.add(currentPoint);
            }
        }
        return newPoints;
    }

    /**
     * 判断一个点集合是否在另一个点集合内
     */
    public static boolean isContainPoints(MyPoint[] newPoly1, MyPoint[] newPoly2) {
        // True when each point of newPoly2 has an equalsPoint match in newPoly1, so this tests
        // membership of points, not geometric containment. An empty newPoly2 gives true, and
        // duplicates in newPoly2 may all match one point of newPoly1.
        int finded = 0;
        for (int i1 = 0; i1 < newPoly2.length; i1++) {
            for (int j1 = 0; j1 < newPoly1.length; j1++) {
                if (equalsPoint(newPoly1[j1], newPoly2[i1])) {
                    finded++;
                    break;
                }
            }
        }
        return finded == newPoly2.length;
    }

    /**
     * 根据坐标字符转换成多点数组
     *
     * @param polyString POLYGON((x y,x y,...)) 格式的字符串
     */
    public static MyPoint[] toPoints(String polyString) {
        String coords = polyString;
        List<MyPoint> list = new ArrayList<MyPoint>();
        // Null or empty text gives an empty array. The text between the last (( and the first ))
        // is split on commas; in each pair x comes first, then y, separated by one space, and both
        // are passed as strings to the MyPoint constructor.
        if (coords != null && !"".equals(coords)) {
            String newStr = coords.substring(coords.lastIndexOf("((") + 2, coords.indexOf("))"));
            String[] newPoints = newStr.split(",");
            if (newPoints != null) {
                for (int k = 0; k < newPoints.length; k++) {
                    String[] newPoint = newPoints[k].trim().split(" ");
                    list.add(new MyPoint(newPoint[0], newPoint[1]));
                }
            }
        }
        return toPointArray(list);
    }

    /**
     * 转换成多面字符串
     */
    public static String toPolygon(MyPoint[] newPoly1) {
        // Writes each non-null point as x and y joined by a space, pairs separated by commas;
        // points (1,2) and (3,4) give POLYGON((1.0 2.0,3.0 4.0)). A null or empty array gives
        // POLYGON(()).
        StringBuffer strbPolygon = new StringBuffer();
        for (int i = 0; newPoly1 != null && i < newPoly1.length; i++) {
            MyPoint markerPoint = newPoly1[i];
            if (markerPoint != null) {
                strbPolygon.append(markerPoint.x + " " + markerPoint.y + ",");
            }
        }
        String g = strbPolygon.toString();
        if (g.endsWith(",")) {
            g = g.substring(0, g.length() - 1);
        }
        return "POLYGON((" + g + "))";
    }

    private static MyPoint[] toPointArray(List<MyPoint> t) {
        // A null list gives null rather than an empty array; orderByPolygon and intersectPolygon
        // treat the two alike.
        MyPoint[] _p = null;
        if (t != null) {
            _p = new MyPoint[t.size()];
            t.toArray(_p);
        }
        return _p;
    }

    /**
     * 判断两个点之间的距离 如果两点间距离小于范围则认为在圆内
     * @param point1 圆心
     * @param d 半径距离
     * @param point2 输入点
     */
    public static boolean isInCircle(MyPoint point1, double d, MyPoint point2){
        // No offset: the point must lie within d of the centre.
        return isInCircle(point1, d, point2 ,0);
    }

    /**
     * 判断两个点之间的距离 如果两点间距离小于范围则认为在圆内
     * @param point1 圆心
     * @param d 半径距离
     * @param point2 输入点
     * @param offset 地图偏移误差范围
     */
    public static boolean isInCircle(MyPoint point1, double d, MyPoint point2, double offset){
        // Great-circle distance by the haversine formula on getLat/getLon, scaled by EARTH_RADIUS
        // and rounded to four decimals, then compared with d. A distance above d still passes when
        // offset > 0 and the excess is at most offset: with d 100 and offset 50, a distance of 130
        // is inside and 160 is not.
        double lat_a = point1.getLat();
        double lng_a = point1.getLon();
        double lat_b = point2.getLat();
        double lng_b = point2.getLon();
        double radLat1 = rad(lat_a);
        double radLat2 = rad(lat_b);
        double a = radLat1 - radLat2;
        double b = rad(lng_a) - rad(lng_b);



        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)* Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Because of this rounding, a distance a fraction above d can round down onto d and count
        // as inside.
        s = Math.round(s * 10000) / 10000.0;

        if(s > d){
            if(offset > 0){
                return (s - d) <= offset;
            }
            return false;
        }else{
            return true;
        }
    }


    /**
     * lat1 must lie between lat_a and lat_b; lat2 is then tested against the range from lng_a to
     * lng_b. If both bounds share a sign, or their absolute values sum below 180, the plain range
     * applies; otherwise the range is taken across the 180 meridian.
     */
    public static boolean isInRectangleArea(double lat1, double lat2,double lat_a,double lat_b,double lng_a,double lng_b){
        if(!isInRange(lat1, lat_a, lat_b)){
            return false;
        }
        double start=0,end=0;

        //如果经度在一个角度范围内
        if(lng_a*lng_b > 0){
            if(isInRange(lat2, lng_a, lng_b)){
                return true;
            }else{
                return false;
            }

            //如果经度范围大经度前标到经度后标小于180度
        }else if(Math.abs(lng_a)+Math.abs(lng_b) < 180.0){
            if(isInRange(lat2, lng_a, lng_b)){
                return true;
            }else{
                return false;
            }

            //如果经度前标到经度后标不小于180度，则跨越180度经线
        }else {
            start = Math.max(lng_a, lng_b);
            end = Math.min(lng_a, lng_b);
            // For lng_a 170 and lng_b -170 the sum is 340, so lat2 must lie in [170, 180] or
            // [-180, -170]: 175 passes, 0 fails.
            return isInRange(lat2, start, 180.0) || isInRange(lat2, end,
                    -180.0);
        }
    }

    public static boolean isInRange(double lon,double start,double end){
        // Inclusive range test in which start and end may come in either order.
        return lon >= Math.min(start, end) && lon <= Math.max(start, end);
    }

    public static List<MyPoint> getRandomTrackInCircle(double lng,
                                                       double lat,
                                                       double circleRadius,
                                                       double limit,
                                                       int size) throws Exception{

        // circleRadius and limit are raised to at least 1, and limit is capped at twice the
        // radius; all points are drawn inside the getAround box for the circle's centre.
        List<MyPoint> points = new ArrayList<MyPoint>();
        if(circleRadius<1){
            circleRadius = 1;
        }
        if(limit<1){
            limit = 1;
        }
        limit = (limit>2*circleRadius?2*circleRadius:limit);
        double[] around = getAround(lat,lng,circleRadius);
        double afterLat = CommonUtil.nextDouble(around[0], around[2]);
        double afterLng = CommonUtil.nextDouble(around[1], around[3]);
        // The starting reference point is drawn from the box but not added to the list.
        MyPoint refPoint = new MyPoint(afterLng, afterLat);
        // Each point is 1 to limit away from the previous one (at most 1 when the limit is 1). A
        // size of 0 or less gives an empty list.
        for(int i=0;i<size;i++){
            MyPoint currentPoint = getPoint(around,refPoint, limit);
            points.add(currentPoint);
            refPoint = currentPoint;
        }

        return points;
    }

    public static MyPoint getPoint(double[] limitPoint,MyPoint refPoint,double limit){
        // Keeps drawing candidates from the box given as {minLat, minLng, maxLat, maxLng} until
        // one lies within limit of refPoint by computeDistance; an exception while drawing or
        // measuring discards that candidate.
        while (true) {
            try{
                double afterLat = CommonUtil.nextDouble(limitPoint[0], limitPoint[2]);
                double afterLng = CommonUtil.nextDouble(limitPoint[1], limitPoint[3]);
                double d1 =  ComputeTraceDistance.computeDistance(refPoint.lon, refPoint.lat, afterLng,afterLat);
                // Each retry is another pass of the loop, so the stack does not grow. A limit of 1
                // or less leaves no room above the 1 m floor, so the floor then gives way.
                if((d1<1 && limit>1) || d1>limit){
                   continue;
                }
                return new MyPoint(afterLng, afterLat);
            }catch (Exception e) {
                // retried on the next pass
            }
        }
    }

    /**
     * Prints, for three sample points, whether isInCircle accepts them against a fixed centre with
     * an offset of 100.
     */
    private static void testPointInCircle(){

        //圆心点
        MyPoint circle = new MyPoint(116.40265833891506,39.978160257419745);
        MyPoint point1 = new MyPoint(116.40173258659378,39.976953974092005);
        MyPoint point2 = new MyPoint(116.4061649764957,39.98051671787393);
        MyPoint point3 = new MyPoint(116.40706267571635,39.9827329128249);
        //圆直径
        double diameter =  394.47288196470254 * 2;
        boolean isInCircle;
        double offset = 100;
        isInCircle = isInCircle(circle,diameter/2,point1,offset);
        System.out.println(point1.toString() + ":是否在园内" + ":" + isInCircle);
        isInCircle = isInCircle(circle,diameter/2,point2,offset);
        System.out.println(point2.toString() + ":是否在园内" + ":" + isInCircle);
        isInCircle = isInCircle(circle,diameter/2,point3,offset);
        System.out.println(point3.toString() + ":是否在园内" + ":" + isInCircle);


    }

    /**
     * Prints, for three sample points, whether isPointInPolygon accepts them against a polygon
     * parsed by toPoints with a buffer of 100.
     */
    private static void testPointInPolygon(){

        //多边形
        MyPoint[] polygon = toPoints("POLYGON((116.40474132680603 39.71645606749058,116.4058029394114 39.714358508584354,116.40412421946283 39.71271270360707,116.40647156506425 39.712583307639186,40705751400996 39.71030659102924,116.40834324700602 39.712274753967584,116.4106079159003 39.71164384233492,116.40954630329493 39.71374140124115,116.4112250232435 39.71538720621844,116.40887767764208 39.71551660218632,116.40829172869637 39.71779331879627,116.40700599570032 39.71582515585792,116.40474132680603 39.71645606749058))");
        MyPoint point1 = new MyPoint(116.40780979621708,39.71406347239915);
        MyPoint point2 = new MyPoint(116.40972927928479,39.71376608769852);
        MyPoint point3 = new MyPoint(116.40910747491075,39.71035968112765);

        boolean isin;
        double offset = 100;
        isin = isPointInPolygon(point1,polygon,offset);
        System.out.println(point1.toString() + ":是否在多边形内" + ":" + isin);
        isin = isPointInPolygon(point2,polygon,offset);
        System.out.println(point2.toString() + ":是否在多边形内" + ":" + isin);
        isin = isPointInPolygon(point3,polygon,offset);
        System.out.println(point3.toString() + ":是否在多边形内" + ":" + isin);


    }

    /**
     * Runs the two sample checks; args is not read.
     */
    public static void main(String[] args) {
        testPointInCircle();
        testPointInPolygon();
    }

}
