/*
 * Holds one news item in public fields with matching getters: title, abstruct, content, source,
 * addDate and minImage, every one kept as a String with no parsing.
 */
package com.elrefen.scsmarthome.appbean;

/**新闻条目实体类
 * @ClassName: 	NewsAppbean 
 */
public class NewsAppbean {
	public String title;
	public String abstruct;
	/**
	 * HTML text.
	 */
	public String content;
	public String source;
	public String addDate;
	public String minImage;

	public String getTitle() {
		return title;
	}

	public String getAbstruct() {
		return abstruct;
	}

	public String getContent() {
		return content;
	}

	public String getSource() {
		return source;
	}

	public String getAddDate() {
		return addDate;
	}

	public String getMinImage() {
		return minImage;
	}
}
