/*
 * Converts HTML text into RichText, a sequence of styled RichChar runs. The input is first wrapped
 * in a span that carries the default Style's font, size, weight, italics, strike, line height and
 * colour, then pixel sizes become points and iText's simple HTML parser reads it. Parsed chunks,
 * paragraphs and lists are flattened into one chunk list, with a newline chunk between top-level
 * elements. Every chunk that is not a newline then gets an RtfFont, falling back to the style's
 * font when the family is "unknown". If parsing throws, the tags are stripped and the text becomes
 * a single chunk.
 */
package com.fr.report.cell.cellattr.core;

import com.fr.base.GraphHelper;
import com.fr.base.Style;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRFont;
import com.fr.general.Inter;
import com.fr.io.exporter.HtmlParseCheck;
import com.fr.io.exporter.NoHtmlParseCheck;
import com.fr.report.core.Html2ImageUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;
import com.fr.third.com.lowagie.text.Chunk;
import com.fr.third.com.lowagie.text.Element;
import com.fr.third.com.lowagie.text.Font;
import com.fr.third.com.lowagie.text.ListItem;
import com.fr.third.com.lowagie.text.Paragraph;
import com.fr.third.com.lowagie.text.html.simpleparser.HTMLWorker;
import com.fr.third.com.lowagie.text.html.simpleparser.StyleSheet;
import com.fr.third.com.lowagie.text.rtf.style.RtfFont;

import java.awt.Color;
import java.awt.FontMetrics;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Html转换成RichText的入口.
 * 使用Itext的Simpleparser转换类,进行解析
 *
 */
public class RichTextConverter {

	/**
	 * validChunkFont treats a font with this name as having no family and substitutes the style's
	 * font name.
	 */
	private static String DEF_FONTNAME = "unknown";
	/**
	 * A chunk whose size equals this value takes the style's size instead, but only when its
	 * family was also "unknown".
	 */
	private static int DEF_FONTSIZE = 12;
	/**
	 * One shared instance is reused for every separator, and validChar skips chunks whose content
	 * is "\n", so this object's font is never rewritten.
	 */
	private static  Chunk SWITCH_LINE = new Chunk("\n");

	/**
	 * getLocaleRFTFont replaces these four family names with localized text; any other name passes
	 * through unchanged.
	 */
	private static final String KAITI = "KaiTi";
	private static final String ST_XINGKAI = "STXingkai";
	private static final String ST_KAITI = "STKaiti";
	private static final String FANGSONG = "FangSong";

	// 属于支持汉字范围(GBK)内的字体
	private static final int DEFAULT_CHARSET = 134;

	// 是自定义的类型为true, 否则为false.
	public static RichText converHtmlToRichText(boolean isCustom, String content, Style style) {
		// Non-custom content is not parsed at all: the raw string becomes one RichChar with the
		// given style.
		if (!isCustom) {
			RichChar richChar = new RichChar(content, style);
			return new RichText(richChar);
		}
		return html2RichText(content, style);
	}

	/**
	 * 将html转换成richText
	 */
	public static RichText html2RichText(String html){
		return html2RichText(html, Style.DEFAULT_STYLE);
	}


	public static RichText html2RichText(String html, Style defaultStyle){
		return html2RichText(html, defaultStyle, NoHtmlParseCheck.getInstance());
	}

	public static RichText html2RichText(String html, Style defaultStyle, HtmlParseCheck check){
		RichText richText = new RichText();
		Chunk[] chunks = html2ChunkArray(html, defaultStyle, check);
		for (Chunk chunk : chunks) {
			// Each run's Style is built from Style.DEFAULT_STYLE, and only its font is derived
			// from the chunk.
			Style style = convertHtmlStyle(chunk, defaultStyle);
			String content = chunk.getContent();
			richText.addContent(new RichChar(content, style));
		}
		return richText;
	}

	/**
	 * Fallback text: opening and closing tags are removed, then any leftover '<', '>', '/', '(' or
	 * ')' characters, then "&nbsp;" becomes a space. Null or empty input gives "".
	 */
	private static String splitAndFilterString(String s) {
		if(s == null || StringUtils.isEmpty(s)) {
			return "";
		}
		// Example: "<b>a&nbsp;(b)</b>" loses "<b>", then "</b>", then the parentheses, which gives
		// "a&nbsp;b" and finally "a b".
		return s
			.replaceAll("<[a-zA-Z]+[1-9]?[^><]*>", "")
			.replaceAll("</[a-zA-Z]+[1-9]?>", "")
			.replaceAll("[(/>)<]", "")
			.replaceAll("&nbsp;", " ");
	}

	private static Style convertHtmlStyle(Chunk chunk, Style style){
		Style current = Style.DEFAULT_STYLE;
		Font font = chunk.getFont();
		String fontName = font.getFamilyname();
		float size = font.getSize();
		int iStyle = font.getStyle();
		// A null iText colour maps to black; otherwise only the RGB components are copied.
		Color color = converItextColorToJava(font.getColor());
		int underline = font.isUnderlined() ? 1 : 0;
		boolean strikethrough = false;
		boolean superscript = false, suberscript = false;
		Map atts = chunk.getAttributes();
		// A positive rise marks superscript, and zero or negative marks subscript, so 3.0 gives
		// superscript and -3.0 gives subscript.
		if (atts != null && atts.containsKey(Chunk.SUBSUPSCRIPT)){
			float subSuper = ((Number)atts.get(Chunk.SUBSUPSCRIPT)).floatValue();
			superscript = subSuper > 0;
			suberscript = !superscript;
		}
		FRFont f = FRFont.getInstance(fontName, iStyle, size, color, underline, strikethrough, false, superscript, suberscript);
		current = current.deriveFRFont(f.applyName(f.getFontName()));
		return current;
	}

	private static Color converItextColorToJava(Color itextColor){
		return null == itextColor ? Color.BLACK : new Color(itextColor.getRed(), itextColor.getGreen(), itextColor.getBlue());
	}

	/**
	 * Example: a chunk with family "unknown" and size 12, under a style whose font is "X" at size
	 * 9, gets an RtfFont "X" at size 9. setFamily and setSize change the chunk's own Font object
	 * before it is copied.
	 */
	private static Font validChunkFont(Font font, Style style){
		Font f = font;
		String fontName = f.getFontName();
		float fontSize = f.getSize();
		if (!ComparatorUtils.equals(DEF_FONTNAME, fontName)){
			return getLocaleRFTFont(fontName, f);
		}
		FRFont frFont = style.getFRFont();
		String defFontName = frFont.getFontName();
		f.setFamily(defFontName);
		if (AssistUtils.equals(fontSize, DEF_FONTSIZE)){
			float defFontSize = style.getFRFont().getSize();
			f.setSize(defFontSize);
		}
		Font cf =  getLocaleRFTFont(defFontName, f);
		return cf;
	}
	// 将字体名称本地化并转换成RtfFont
	// 中文字体 和 编码不兼容的问题.
	private static RtfFont getLocaleRFTFont(String defFontName, Font f) {

		String actFonttName = defFontName;
		if(ComparatorUtils.equals(KAITI, defFontName)){
			actFonttName = Inter.getLocText("Fine-Engine_Report_KaiTi");
		} else if (ComparatorUtils.equals(ST_KAITI, defFontName)){
			actFonttName = Inter.getLocText("Fine-Engine_Report_STKaiTi");
		} else if (ComparatorUtils.equals(ST_XINGKAI, defFontName)){
			actFonttName = Inter.getLocText("Fine-Engine_Report_STXingKai");
		} else if (ComparatorUtils.equals(FANGSONG, defFontName)){
			actFonttName = Inter.getLocText("Fine-Engine_FangSong");
		}

		// Size, style and colour are copied from the given font, and the charset is fixed to
		// DEFAULT_CHARSET.
		return new RtfFont(actFonttName,
				f.getSize(),f.getStyle(),f.getColor()
				,DEFAULT_CHARSET);
	}

	// 使用默认样式
	public static Chunk[] html2ChunkArray(String html) {
		return html2ChunkArray(html, Style.DEFAULT_STYLE);
	}


	public static Chunk[] html2ChunkArray(String html, Style style) {
		return html2ChunkArray(html, style, NoHtmlParseCheck.getInstance());
	}

	public static Chunk[] html2ChunkArray(String html, Style style, HtmlParseCheck check) {
		return html2ChunkArray(html, style, check, false);
	}

	/**
	 * The order is wrap in a span, convert px to pt, parse, flatten and then fix fonts. The
	 * style's font is therefore the outermost default for the parser.
	 */
	public static Chunk[] html2ChunkArray(String html, Style style, HtmlParseCheck check, boolean isImageRange) {
		String prefix = wrapperSpan(html, style, isImageRange);
		prefix = Html2ImageUtils.convertPx2Pt(prefix);
		List lists = null;
		try {
			lists = HTMLWorker.parseToList(new StringReader(prefix), new StyleSheet());
		} catch (Exception e) {
			//itext转换出错,直接把文字返回
			String convertHtml = splitAndFilterString(prefix);
			Chunk chunk = new Chunk(convertHtml);
			return new Chunk[]{ chunk };
		}

		List<Chunk> chunks = new ArrayList<Chunk>();
		for (int i = 0; i < lists.size(); i++) {
			Element ele = (Element)lists.get(i);
			int type = ele.type();
			// Only the last top-level element gets no separator. Three paragraphs give P1, "\n",
			// P2, "\n", P3.
			boolean appendSwitch = i != lists.size() - 1 ;
			// Dispatch runs outside the try block, so an exception thrown here reaches the caller
			// instead of the plain-text fallback.
			dispatchDifferentElems(type, appendSwitch, ele, chunks, check);
		}
		return validChunksFont(chunks, style);
	}

	private static Chunk[] validChunksFont(List<Chunk> chunks, Style style) {
		int size = chunks.size();
		Chunk[] chunkArray = new Chunk[size];

		for (int i = 0; i < size; i++) {
			Chunk chunk = chunks.get(i);
            if (validChar(chunk)){
                chunk.setFont(validChunkFont(chunk.getFont(), style));
            }
            chunkArray[i] = chunk;
        }
		return chunkArray;
	}

	private static boolean validChar(Chunk chunk) {
		return !ComparatorUtils.equals(chunk.getContent(), "\n");
	}

	private static void appendSwitchLine(boolean appendSwitch, List<Chunk> chunks) {
		if (appendSwitch){
			chunks.add(SWITCH_LINE);
		}
	}

	private static void dispatchDifferentElems(int type, boolean appendSwitch, Element ele, List<Chunk> chunks, HtmlParseCheck check) {
		// The check sees every element before it is handled, including each item of a nested list.
		check.checkParsedHtmlString(type, ele);
		switch (type) {
		  case Element.CHUNK:
			 chunks.add((Chunk)ele);
			 appendSwitchLine(appendSwitch, chunks);
			 break;
		  case Element.PARAGRAPH:
			 List paraChunks = ((Paragraph)ele).getChunks();
			 chunks.addAll(paraChunks);
			 appendSwitchLine(appendSwitch, chunks);
			 break;
		  // A list appends no separator itself. Its items pass down the parent's appendSwitch, so
		  // only items that are chunks or paragraphs add newlines.
		  case Element.LIST:
			com.fr.third.com.lowagie.text.List itextList = (com.fr.third.com.lowagie.text.List)ele;
			List items = itextList.getItems();
			for (Object o : items) {
				Element itemEle = (Element)o;
				dispatchDifferentElems(itemEle.type(), appendSwitch, itemEle, chunks, check);
			}
			break;
		  case Element.LISTITEM:
			 // A list item contributes its symbol chunk followed by its own chunks, with no
			 // newline after it.
			 ListItem item = (ListItem)ele;
			 chunks.add(item.getListSymbol());
			 chunks.addAll(item.getChunks());
			 break;
		  // 表格
		  case 23:
			 throw new UnsupportedOperationException("Unsupport tag : <table>");
		  default:
			 break;
		}
	}

	/**
	 * 将缺省样式格式化成Span标签
	 * @param html 原始内容
	 * @param defaultStyle 样式
	 * */
	public static String wrapperSpan(String html, Style defaultStyle) {
		return wrapperSpan(html, defaultStyle, false);
	}

	public static String wrapperSpan(String html, Style defaultStyle, boolean isImageRange) {
		// With a null style the HTML is returned unwrapped, and the parser then uses its own
		// defaults.
		if (defaultStyle == null){
			return html;
		}
		FRFont frFont     = defaultStyle.getFRFont();
		String fontFamily = frFont.getFontName();
		float fontSize = frFont.getSize2D();
		StringBuilder builder = new StringBuilder();
		builder.append("<span");
		// The noexist-attrid marker is added only when the input does not already mention
		// line-height, checked case-insensitively.
		if (StringUtils.isNotEmpty(html) && html.toLowerCase().contains("line-height")) {
		} else {
			builder.append(" noexist-attrid='line-height'");
		}
		builder.append(" style='font-size:").append(fontSize).append("pt;").append("font-family:").append(fontFamily);
		if (frFont.isBold()){
			builder.append(";font-weight:bold");
		}
		if (frFont.isItalic()){
			builder.append(";font-style: italic");
		}
		if (frFont.isStrikethrough()){
			builder.append(";text-decoration: line-through;");
		}
		FontMetrics fm = GraphHelper.getFontMetrics(frFont);
		float lineSpacing = defaultStyle.getLineSpacing();
		// The line height is the font metrics height plus the line spacing, truncated to int.
		// Height 16 and spacing 4 give "line-height:20pt". It is skipped when spacing is 0 or
		// isImageRange is set.
		if (!AssistUtils.equals(lineSpacing, 0.0F) && !isImageRange){
			int lineHeight = (int) ( fm.getHeight() * 1.0 + lineSpacing);
			builder.append(";line-height:").append(lineHeight).append("pt");
		}
		// Example result: "<span noexist-attrid='line-height'
		// style='font-size:9.0pt;font-family:X;color:rgb(0,0,0)'>text</span>".
		builder.append(";color:rgb(")
			.append(frFont.getForeground().getRed())
			.append(",").append(frFont.getForeground().getGreen())
			.append(",").append(frFont.getForeground().getBlue())
			.append(")'>");
		builder.append(html);
		builder.append("</span>");
		return builder.toString();
	}

	/**
	 * 将单元格的值包装成公式内容
	 *
	 */
	public static String asFormula(String context){
		// Example: "A1" becomes "${A1}".
		return new StringBuilder().append("$").append("{").append(context).append("}").toString();
	}
}
