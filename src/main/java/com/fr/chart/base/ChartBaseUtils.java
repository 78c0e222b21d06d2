/*
 * Static helpers that turn chart model objects into values a web or mobile front end can use. They
 * wrap label text, build CSS font JSON, turn formulas into numbers (dates become counts of time
 * units since a 1970 base date), serialize path geometry, and build colour palettes. They also
 * export backgrounds, images and formats, and rasterize shapes. The only shared state is the
 * constants below. Some results depend on the request Repository's device and browser, on the
 * server fill-style and charset settings, and on the current locale.
 */
package com.fr.chart.base;

import com.fr.base.Base64;
import com.fr.base.BaseFormula;
import com.fr.base.ChartColorMatching;
import com.fr.base.ChartPreStyleConfig;
import com.fr.base.FRContext;
import com.fr.base.ServerConfig;
import com.fr.base.TextFormat;
import com.fr.base.Utils;
import com.fr.base.background.ImageBackground;
import com.fr.base.background.PatternBackground;
import com.fr.base.background.TextureBackground;
import com.fr.cache.type.AttachmentScope;
import com.fr.general.Background;
import com.fr.general.DateUtils;
import com.fr.general.FRFont;
import com.fr.general.GeneralContext;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.StableUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.web.Repository;
import com.fr.web.AttachmentHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChartBaseUtils {

	/**
	 * Unit code passed to date2Int by formula2Number; in getTwoDateLength the code 6 selects
	 * seconds.
	 */
	private static final int COINT = 6;
	/**
	 * Factor applied to HSB saturation in saturationDown.
	 */
	private static final double BAOHE = 0.3;
	/**
	 * Total span removed from alpha in createColorsWithAlpha and from brightness for grey colours
	 * in getSaturationSeriesColor.
	 */
	private static final double GAP = 0.8;
	/**
	 * Starting brightness for grey colours and total saturation span for other colours in
	 * getSaturationSeriesColor.
	 */
	private static final double MORE_BAO = 0.9;
	/**
	 * Arc width and height of the rounded corners made by the boolean overload of
	 * rectangle2RoundRectangle.
	 */
	private static final double CHART_BOUNDER = 10d;
	public static final String PT = "pt";
    public static final String BOLD = "bold";
    public static final String ITALIC = "italic";

    // 超过给定宽度时换行
	public static String dealLabelStringAutoWrap(String srcStr, TextAttr attr, int rotation, double width) {
		StringBuffer showString = new StringBuffer();// 要显示出的字符串

		StringBuffer compareString = new StringBuffer();// 用于比较要显示字符串宽度的string
		int len = srcStr.length();
		for (int i = 0; i < len; i++) {
			char tempchar = srcStr.charAt(i);
			compareString.append(tempchar);
			double w = GlyphUtils.calculateTextDimensionWithNoRotation(compareString + " ", attr, rotation).getWidth();
			if (w > width && tempchar != '\\') {
				showString.append(compareString + "\n");
				compareString.delete(0, compareString.length());
			}
		}
		showString.append(compareString);
		return Utils.objectToString(showString);
	}

	/**
	 * 获取由Font生成的CSSFontJSON并返回
	 *
	 * 
	 * @param font
	 *            字体
	 * @return 字体json对象
	 * @throws JSONException
	 *             异常
	 */
	public static JSONObject getCSSFontJSONWithFont(FRFont font) throws JSONException {
		JSONObject json = new JSONObject();
		if (font == null) {
			return json;
		}

		json.put("fontFamily", font.getName());
		json.put("fontSize", font.getSize() + PT);
		json.put("color", StableUtils.javaColor2JSColorWithAlpha(font.getForeground()));
		// fontWeight is always present, as an empty string, unless a bold style overwrites it.
		// fontStyle is only added for italic styles.
		json.put("fontWeight", "");
        String styleStr = font.getStyleName();
        // The style name is matched against localized style texts, so plain or unknown names leave
        // only the defaults.
        if (StringUtils.equals(styleStr, InterProviderFactory.getProvider().getLocText("Fine-Core_FRFont_Bold"))) {
            json.put("fontWeight", BOLD);
        } else if (StringUtils.equals(styleStr, InterProviderFactory.getProvider()
                .getLocText("Fine-Core_FRFont_Italic"))) {
            json.put("fontStyle", ITALIC);
        } else if (StringUtils.equals(styleStr, InterProviderFactory.getProvider().getLocText(
                "Fine-Core_FRFont_Bold_Italic"))) {
            json.put("fontWeight", BOLD);
            json.put("fontStyle", ITALIC);
        }
		return json;
	}

	/**
	 * 获取由Font生成的CSSFontJSON并返回
	 *
	 * 
	 * @param font
	 *            字体
	 * @param repository
	 *            仓库
	 * @return 字体json对象
	 * @throws JSONException
	 *             异常
	 */
	public static JSONObject getCSSFontJSON(FRFont font, Repository repository) throws JSONException {
		// The repository is not used; the result matches getCSSFontJSONWithFont.
		return getCSSFontJSONWithFont(font);
	}

	public static Number formula2Number(BaseFormula formula) {
		return formula2Number(formula, 0d);
	}

    /**
     * Formula to number
     *
     * 
     * @param formula
     *            公式对象
     * @param gap
     *            结果为日期时加上的偏移量
     * @return java.lang.Number
     */
	public static Number formula2Number(BaseFormula formula, double gap) {
		if (formula == null) {
			return null;
		}
		// A computed result takes priority over the formula text. The result is read as a number
		// first. If that fails and it parses as a date, it becomes whole seconds since the base
		// date, plus gap.
		if (formula.getResult() != null) {
			String str = Utils.objectToString(formula.getResult());
			Number n = Utils.string2Number(str);
			if (n == null) {
				Date d = DateUtils.string2Date(str, true);
				if (d != null) {
					return new Double(date2Int(d, COINT) + gap);
				}
			}
			return n;
		}
		// With no result, the text after an optional leading "=" is parsed, so "=12" gives 12.
		// Non-numeric text gives whatever string2Number returns for it.
		String str = formula.getContent();
		if (str.startsWith("=")) {
			str = str.substring(1);
		}
		return Utils.string2Number(str.trim());
	}

	// 将一个GeneralPath转化为JS
	public static JSONObject generalPath2JS(GeneralPath shape) throws JSONException {
		// The four arrays run in parallel, one entry per path segment, so index i in each
		// describes the same segment. x/y hold the segment's end point and ctrl holds its control
		// points.
		JSONObject json = new JSONObject();
		JSONArray _x = new JSONArray();
		JSONArray _y = new JSONArray();
		JSONArray _type = new JSONArray();
		JSONArray _ctrl = new JSONArray();
		double[] _w = new double[6];
		int step = -1;
		PathIterator it = shape.getPathIterator(new AffineTransform());
		while (!it.isDone()) {
			step = it.currentSegment(_w);
			// type表示操作类型，0表示moveTo,1表示lineTo,2表示quaTo,3表示curveTo,4表示闭合
			if (step == PathIterator.SEG_MOVETO || step == PathIterator.SEG_LINETO) {
				_x.put(_w[0]);
				_y.put(_w[1]);
				_type.put(step);
				_ctrl.put("");
			} else if (step == PathIterator.SEG_CLOSE) {
				// A close segment has no coordinates, so 0,0 is recorded to keep the arrays
				// aligned.
				_x.put(0);
				_y.put(0);
				_type.put(step);
				_ctrl.put("");
			} else if (step == PathIterator.SEG_QUADTO) {
				_x.put(_w[2]);
				_y.put(_w[3]);
				_type.put(step);
				JSONObject j = new JSONObject();
				j.put("x", _w[0]);
				j.put("y", _w[1]);
				_ctrl.put(j);
			} else if (step == PathIterator.SEG_CUBICTO) {
				_x.put(_w[4]);
				_y.put(_w[5]);
				_type.put(step);
				JSONObject j = new JSONObject();
				j.put("x0", _w[0]);
				j.put("y0", _w[1]);
				j.put("x1", _w[2]);
				j.put("y1", _w[3]);
				_ctrl.put(j);
			}
			it.next();
		}
		json.put("x", _x);
		json.put("y", _y);
		json.put("type", _type);
		json.put("ctrl", _ctrl);
		return json;
	}

	// 将一个GeneralPath转化为适应android的结构
	public static String generalPath2Android(GeneralPath shape) {
		// The output has four groups joined by "_pt_" (x, y, type, ctrl), and every value ends
		// with "_". Example: moveTo(1,2), lineTo(3,4) gives "1.0_3.0__pt_2.0_4.0__pt_0_1__pt_ _
		// _".
		String x = "";
		String y = "";
		String type = "";
		String ctrl = "";
		String separate = "_";
		double[] _w = new double[6];
		int step = -1;
		PathIterator it = shape.getPathIterator(new AffineTransform());
		while (!it.isDone()) {
			step = it.currentSegment(_w);
			// type表示操作类型，0表示moveTo,1表示lineTo,2表示quaTo,3表示curveTo,4表示闭合
			if (step == PathIterator.SEG_MOVETO || step == PathIterator.SEG_LINETO) {
				x = x + _w[0] + separate;
				y = y + _w[1] + separate;
				type = type + step + separate;
				// Move and line segments put a single space in ctrl; close segments put an empty
				// value.
				ctrl = ctrl + " " + separate;
			} else if (step == PathIterator.SEG_CLOSE) {
				x = x + 0 + separate;
				y = y + 0 + separate;
				type = type + step + separate;
				ctrl = ctrl + "" + separate;
			} else if (step == PathIterator.SEG_QUADTO) {
				x = x + _w[2] + separate;
				y = y + _w[3] + separate;
				type = type + step + separate;
				// Control points are packed into one field: "x qt y" for quadratic segments and
				// "x0 ct y0 ct x1 ct y1" for cubic ones.
				ctrl = ctrl + _w[0] + "qt" + _w[1] + separate;
			} else if (step == PathIterator.SEG_CUBICTO) {
				x = x + _w[4] + separate;
				y = y + _w[5] + separate;
				type = type + step + separate;
				ctrl = ctrl + _w[0] + "ct" + _w[1] + "ct" + _w[2] + "ct" + _w[3] + separate;
			}
			it.next();
		}
		String ptSeparate = "_pt_";
		return x + ptSeparate + y + ptSeparate + type + ptSeparate + ctrl;
	}

	public static Color saturationDown(Color c) {
        // Hue and brightness are kept and only saturation is scaled. The result from getHSBColor
        // is opaque, so any alpha in c is dropped.
        float c3[] = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), new float[3]);
        c3[1] *= BAOHE;
        return Color.getHSBColor(c3[0], c3[1], c3[2]);
    }

    /**
     * 创建默认的填充效果
     * @param afs 填充格式
     * @param size 颜色数
     * @return java.awt.Color[]
     */
	public static Color[] createFillColorArray(AttrFillStyle afs, int size) {
		Color[] colors = new Color[size];
		// A null or non-custom style is replaced by the server-side style before the colour mode
		// is read.
		afs = afs == null || !afs.isCustomFillStyle() ? getServerFillStyle(afs) : afs;
		if (afs == null || afs.getColorStyle() == 0) {
			Color[] defaultColors = ChartConstants.CHART_COLOR_ARRAY;
			for (int i = 0; i < size; i++) {
                colors[i] = defaultColors[i % defaultColors.length];
            }
		} else if (afs.getColorStyle() == 1) {
			for (int i = 0; i < size; i++) {
                colors[i] = afs.getColorIndex(i);
            }
		} else if (afs.getColorStyle() == 2 && afs.getColorSize() == 2) {
            for (int i = 0; i < size; i++) {
                colors[i] = getSeriesColor(afs.getColorIndex(0), afs.getColorIndex(1), i, size);
            }
        }
		return colors;
	}

	public static Color[] createColorsWithAlpha(Color c, int size) {
		Color[] colors = new Color[size];
		int r = c.getRed();
    	int g = c.getGreen();
    	int b = c.getBlue();
    	// A single colour is returned as given, which also avoids the division by size - 1 below.
    	// A size of 0 gives an empty array.
    	if (size == 1) {
    		colors[0] = c;
    		return colors;
    	}
    	// Alpha falls linearly from 255 at index 0 to about 20% of 255 at the last index. The int
    	// cast truncates each value.
    	double gap = GAP/(size - 1);
    	for (int i = 0; i < size; i++) {
    		int alpha = (int)(255 * (1 - i * gap));
    		if (alpha < 0) {
    			alpha = 0;
    		} else if (alpha > 255) {
    			alpha = 255;
    		}
    		colors[i] = new Color(r, g, b, alpha);
    	}
		return colors;
	}

    /**
     * @param c 底色
     * @param size 颜色的个数
     * @return java.awt.Color[]
     */
	public static Color[] createColorsWithHSB(Color c, int size) {
		Color[] colors = new Color[size];
		// A null base colour gives an array of nulls of the requested length.
		if (c == null) {
			return colors;
		}
    	if (size <= 0) {
    		return colors;
    	}
    	if (size == 1) {
    		colors[0] = c;
    		return colors;
    	}

    	float[] hsb = new float[3];
    	Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), hsb);
    	float h = hsb[0];
    	float s = hsb[1];
    	float b = hsb[2];
    	// Saturation falls from s by s/size per step, and brightness rises toward 1 by (1-b)/size
    	// per step. Example: size 2, s = 1, b = 0.5 gives index 1 with saturation 0.5 and
    	// brightness 0.75.
    	for (int i = 0; i < size; i++) {
    		colors[i] = Color.getHSBColor(h,
    				s * (1.0f - (i / ((size + 0.0f)))),
    				b + i * (1.0f - b) / (size + 0.0f));
    	}
		return colors;
	}
	
	private static Color getSaturationSeriesColor(Color startColor, int index, int count) {
        if (count <= 1) {
            return startColor;
        } else {
            float hsb[] = Color.RGBtoHSB(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), new float[3]);
            // Grey colours (equal r, g and b) have no saturation to vary, so brightness steps down
            // from 0.9 to 0.1 instead. Example: count 3 gives 0.9, 0.5, 0.1. Other colours keep
            // their hue and brightness while saturation steps from 1 down to 0.1.
            if ((startColor.getRed() == startColor.getBlue()) && (startColor.getBlue() == startColor.getGreen())) {
                hsb[2] = (float) (MORE_BAO - (GAP / (count - 1)) * index);
            } else {
                hsb[1] = (float) (1 - (MORE_BAO / (count - 1)) * index);
            }
            return Color.getHSBColor(hsb[0], hsb[1], hsb[2]);
        }
    }

    private static Color getSeriesColor(Color startColor, Color endColor, int index, int count) {
        if (count <= 1) {
            return startColor;
        } else {
            float hsb[] = Color.RGBtoHSB(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), new float[3]);
            float end[] = Color.RGBtoHSB(endColor.getRed(), endColor.getGreen(), endColor.getBlue(), new float[3]);
            float change[] = new float[3];
            for (int i = 0; i < 3; i++) {
                // Each HSB component is interpolated linearly, so index 0 gives the start colour
                // and index count - 1 gives the end colour. Example: hue 0.2 to 0.6 over count 3
                // gives 0.4 at index 1.
                change[i] = hsb[i] - (hsb[i] - end[i]) / (count - 1) * index;
            }
            // The integer part of the hue is removed to keep it within one turn.
            return Color.getHSBColor(change[0] - (int) change[0], change[1], change[2]);
        }
    }

	
	public static String generalFormat(double text) {
        String s = "";
        // Whole values print without ".0", so 3.0 gives "3" and 2.5 gives "2.5". Values outside
        // int range fail the cast comparison and keep the double's own text, such as "1.0E10".
        if (text == (int) text) {
            s = s + (int) text;
        } else {
            s += text;
        }
        return s;
    }

	// 将DateNumber变为int
	public static double date2Int(Date d, int coint) {
		// A null date is measured from the current time.
		if (d == null) {
			d = new Date();
		}
		return getTwoDateLength(d, DateUtils.createDate(1970, 1, 1), coint);
	}

	// dt1比dt2小，结果是负数
	private static double getTwoDateLength(Date dt1, Date dt2, int coint) {
		// Code 6 means seconds, 5 minutes and 4 hours; any other code falls back to days. The long
		// division truncates toward zero before widening, so 90,000 ms with code 5 gives 1.
		long l = 86400000L;
		if (coint == 6) {// 秒
			l = 1000L;
		} else if (coint == 5) {// 分
			l = 60000L;
		} else if (coint == 4) {// 小时
			l = 3600000L;
		}
		return (dt1.getTime() - dt2.getTime()) / l;
	}

	// long变为Date
	public static Date long2Date(long l, int coint) {
		Date d = DateUtils.createDate(1970, 1, 1);
		long l1 = 86400000L;
		if (coint == 6) {// 秒
			l1 = 1000L;
		} else if (coint == 5) {// 分
			l1 = 60000L;
		} else if (coint == 4) {// 小时
			l1 = 3600000L;
		}
		// Inverse of date2Int with the same unit codes. Example: l = 2 with code 4 gives 7,200,000
		// ms after the base date.
		long ll = l * l1 + d.getTime();
		return new Date(ll);
	}

	public static Object getObject(int index, Object[] objects) {
		if (objects != null && objects.length > 0) {
			// The index wraps around the array. A negative index gives a negative remainder, so
			// callers must pass index >= 0.
			return objects[(index % (objects.length))];
		} else {
			return null;
		}
	}

    /**
     * 
     * @param shape 需要转变成Shape
     * @param b 为true 则需要圆角输出，否则是方角
     * @return 圆角矩形或原矩形
     */
    public static RectangularShape rectangle2RoundRectangle(Rectangle2D shape, boolean b) {
        RoundRectangle2D.Double rr = new RoundRectangle2D.Double(shape.getX(), shape.getY(), shape.getWidth(),
                shape.getHeight(), CHART_BOUNDER, CHART_BOUNDER);
        // The rounded copy is built in both cases but returned only when b is true.
        return b ? rr : shape;
    }
	
	public static RectangularShape rectangle2RoundRectangle(Rectangle2D shape, double cornerRadious) {
		return new RoundRectangle2D.Double(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(),
				cornerRadious, cornerRadious);
	}


	// 该方法需要background 转JSONObject 并且将image装成src属性
	public static JSONObject background2JS(Repository repository, Background b) {
		JSONObject js = null;
		try {
			// If serialization or image export throws JSONException it is logged. The result is
			// then null, or JSON that lacks the image entry.
			js = b.toJSONObject();
			if (b instanceof ImageBackground) {
				image2JS(repository, js, ((ImageBackground) b).getImage());
			} else if (b instanceof PatternBackground) {
				image2JS(repository, js, ((PatternBackground) b).getImage());
			} else if (b instanceof TextureBackground) {
				image2JS(repository, js, ((TextureBackground) b).getImage());
			}
		} catch (JSONException e) {
			FineLoggerFactory.getLogger().error(e.getMessage(), e);
		}
		return js;
	}

	public static void image2JS(Repository repository, JSONObject js, Image image) throws JSONException {
		if (image == null) {
			return;
		}
		// The device check comes first. Mobile devices get raw Base64 PNG under "src". IE gets the
		// ID of a stored attachment under "iesrc". All other clients, including a null repository,
		// get a data URI under "src".
		if (repository != null && repository.getDevice().isMobile()) {
			//直接用base64字串发往前台
			js.put("src", Base64.encode(image, "png"));
        } else if (repository != null && repository.getBrowser().isIE()) {
			js.put("iesrc", addImageAsEmb(image));
		} else {
            js.put("src", "data:image/png;base64," + Base64.encode(image, "png"));
        }
	}

	public static String addImageAsEmb(Image image) {
		// Stores the image as an attachment in the default scope and returns its ID, which the IE
		// branch of image2JS sends in place of image data.
		return AttachmentHelper
				.addAttachment(image, AttachmentScope.DEFAULT).getID();
	}

	public static String format2JS(Format format, Repository repository) {
		if (format == null) {
			return null;
		}
		String formatString = "";
		// The prefix tells the client the format kind: "D" plus the pattern for dates (for example
		// "Dyyyy-MM-dd"), the bare pattern for decimals, and "T" for text. Any other Format gives
		// "".
		if (format instanceof SimpleDateFormat) {
			formatString = "D" + ((SimpleDateFormat) format).toPattern().trim();
		} else if (format instanceof DecimalFormat) {
			formatString = ((DecimalFormat) format).toPattern().trim();
		} else if (format instanceof TextFormat) {
			formatString = "T";
		}
		//如果不需要防止乱码，就直接返回
		if (repository == null) {
			return formatString;
		}
		try {
			// Only mobile clients get the string Base64-encoded. It is encoded in the server
			// charset, or in the platform default if that charset name is not supported.
			return repository.getDevice().isMobile() ?
					Base64.encode(formatString.getBytes(ServerConfig.getInstance().getServerCharset())) :
					formatString;
		} catch (UnsupportedEncodingException e) {
			return repository.getDevice().isMobile() ? Base64.encode(formatString.getBytes()) : formatString;
		}
	}

	public static String format2JS(Format format) {
		return format2JS(format, null);
	}

	public static BufferedImage shapeToImage(Shape shape, int boder) {
		// The canvas is the shape's bounds grown by boder on every side. Example: 10x20 bounds
		// with boder 2 give a 14x24 image.
		BufferedImage image = new BufferedImage((int) shape.getBounds()
				.getWidth() + boder * 2, (int) shape.getBounds().getHeight()
				+ boder * 2, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = image.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(Color.BLACK);
		// Moves the bounds' top-left corner to the image origin, so shapes that do not start at
		// 0,0 still land inside the image.
		g2d.translate(-shape.getBounds().getX(), -shape.getBounds().getY());
		if (boder <= 0) {
			g2d.fill(shape);
		} else {
			// With a border, the shape is shifted into the padding and outlined with a stroke of
			// that width. Without one, it is filled.
			g2d.translate(boder, boder);
			g2d.setStroke(new BasicStroke(boder));
			g2d.draw(shape);
			g2d.translate(-boder, -boder);
		}
		g2d.translate(shape.getBounds().getX(), shape.getBounds().getY());
		image.flush();
		g2d.dispose();
		return image;
	}

	/**
	 * 克隆公式对象，其他对象返回null
	 *
	 * @param obj 对象
	 * @return Object 克隆对象
	 */
	public static Object cloneObject(Object obj) throws CloneNotSupportedException{
		// Only BaseFormula values are cloned; every other input, including null, gives null.
		if (obj instanceof BaseFormula) {
			return ((BaseFormula) obj).clone();
		}
		return null;
	}

	public static AttrFillStyle getServerFillStyle(AttrFillStyle style) {
		// A null style or colour mode 0 uses ChartUtils' predefined fill style. Otherwise the
		// style's name is looked up in the pre-style config, and the original style is kept when
		// no entry matches.
		if (style == null || style.getColorStyle() == 0) {
			return ChartUtils.getColorFillStyleInPre();
		} else {
			ChartColorMatching cm = (ChartColorMatching) ChartPreStyleConfig.getInstance().getPreStyle(style.getFillStyleName());
			style = style != null ? style : ChartUtils.getColorFillStyleInPre();
			return cm != null ? ChartUtils.chartColorMatching2AttrFillStyle(cm) : style;
		}
	}

	public static String getLocalDefaultFont(String fontName){
		// The given font name is kept only for the China locale; every other locale gets the name
		// of the default FRFont.
		if (Locale.CHINA.equals(GeneralContext.getLocale())) {
			return fontName;
		} else {
            return FRContext.getDefaultValues().getFRFont().getName();
        }
	}
}
