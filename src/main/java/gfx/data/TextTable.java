/*
 * Parses tab-separated lines into a table whose header row names each column with a type prefix,
 * and converts cells to Integer, Float, Double or Boolean by that prefix. Rows are read by
 * position, either directly or through a current row chosen by whereEquals. whereEquals also sets
 * a filter that sumOf uses once and then clears. groupBy splits the rows into runs of equal key
 * values.
 */
package gfx.data;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>文本表对象
 * 第一行：标题(写成：类型: 名字，比如："I: HP"，"S: action")</b>
 * <p>格式定义：</p>
 * <ul>
 * <li>I:数字</li>
 * <li>F:小数</li>
 * <li>S:字符串</li>
 * <li>D:双精度浮点数</li>
 * <li>B:布尔值</li>
 * </ul>
 *
 */
public class TextTable {
	/** 表的所有数据 */
	public Object[][] datas;
	/** 字段名 */
	public String[] columnNames;
	/** 当前查询的行 */
	private int currRow;
	/** 过滤字段 */
	private int filterCol = -1;
	/** 过滤的值 */
	private Object filterValue;

	/** 以制表符分割串 */
	public TextTable(String string) {
		// Only CRLF line ends separate rows here; the List constructor takes lines that are
		// already split.
		String[] lines = string.split("\r\n");// 逐行读取，第一行为标题

		datas = new Object[lines.length - 1][];
		columnNames = lines[0].split("\t");// 字段

		for (int i = 1; i < lines.length; i++) {
			String[] line = lines[i].split("\t");
			Object[] objs = new Object[line.length];

			for (int j = 0; j < line.length; j++) {
				objs[j] = line[j];
			}
			for (int j = 0; j < line.length; j++) {
				parseDataType(objs, j);// 类型转换
			}

			datas[i - 1] = objs;
		}
	}

	public TextTable(List<String> lines) {
		datas = new Object[lines.size() - 1][];
		columnNames = lines.get(0).split("\t");// 字段

		for (int i = 1; i < lines.size(); i++) {
			// String.split drops trailing empty strings, so a row ending in tabs has fewer cells
			// than there are columns.
			String[] line = lines.get(i).split("\t");
			Object[] objs = new Object[line.length];

			for (int j = 0; j < line.length; j++) {
				objs[j] = line[j];
			}
			for (int j = 0; j < line.length; j++) {
				parseDataType(objs, j);
			}

			datas[i - 1] = objs;
		}
	}

	/** 根据配置对数据进行类型转换 */
	private void parseDataType(Object[] data, int x) {
		// 字段名："I:Age" / "S:Address" / "F:Height"
		String columnName = columnNames[x];

		String strValue = (String) data[x];

		// Columns marked S: or with no known prefix keep the raw string. An empty cell in an I:,
		// F: or D: column throws NumberFormatException.
		if (columnName.startsWith("I:")) {
			data[x] = Integer.parseInt(strValue);
		} else if (columnName.startsWith("F:")) {
			data[x] = Float.parseFloat(strValue);
		} else if (columnName.startsWith("D:")) {
			data[x] = Double.parseDouble(strValue);
		} else if (columnName.startsWith("B:")) {
			if (strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("yes") || strValue.equals("是")) {
				data[x] = true;
			} else if (strValue.equalsIgnoreCase("false") || strValue.equalsIgnoreCase("no") || strValue.equals("否")) {
				data[x] = false;
			} else {
				throw new RuntimeException("表格中包含错误数据:" + columnName + ":" + strValue);

			}
		}
	}

	/** 获得列数 */
	public int nColumn() {
		return columnNames.length;
	}

	/** 获得行数 */
	public int nRows() {
		return datas.length;
	}

	public String getString(int x, int y) {
		return (String) datas[x][y];
	}

	/**
	 * x is the row and y the column. The cast unboxes and throws ClassCastException if the column
	 * was parsed to another type.
	 */
	public int getInt(int x, int y) {
		return (int) datas[x][y];
	}

	public float getFloat(int x, int y) {
		return (float) datas[x][y];
	}

	public double getDouble(int x, int y) {
		return (double) datas[x][y];
	}

	public boolean getBoolean(int x, int y) {
		return (boolean) datas[x][y];
	}

	public String getString(int y) {
		// currRow starts at 0 and becomes -1 after a whereEquals with no match, in which case
		// these getters throw ArrayIndexOutOfBoundsException.
		return (String) datas[currRow][y];
	}

	public int getInt(int y) {
		return (int) datas[currRow][y];
	}

	public float getFloat(int y) {
		return (float) datas[currRow][y];
	}

	public double getDouble(int y) {
		return (double) datas[currRow][y];
	}

	public boolean getBoolean(int y) {
		return (boolean) datas[currRow][y];
	}

	/**
	 * 查询列中的第一个等于value的行
	 * @param column 数据列
	 */
	public TextTable whereEquals(int column, Object value) {
		currRow = -1;

		filterCol = column;
		filterValue = value;

		for (int i = 0; i < datas.length; i++) {
			// Compares with equals, so value must have the parsed type: for an I: column pass
			// Integer 5, not the string "5".
			if (datas[i][column].equals(value)) {
				currRow = i;
				return this;
			}
		}
		return this;
	}

	/**
	 * 查询过的内容中column列的和
	 */
	public int sumOf(int column) {

		int sum = 0;

		for (int i = 0; i < datas.length; i++) {
			// Example: after whereEquals(0, 2), only rows whose column 0 equals 2 are summed; with
			// no prior whereEquals, all rows are summed.
			if (filterCol == -1 || datas[i][filterCol].equals(filterValue)) {
				sum += (int) datas[i][column];
			}
		}
		// 恢复
		filterCol = -1;
		filterValue = null;

		return sum;
	}

	/**
	 * 按key字段的值把相邻的行分组,返回列表
	 * <li>List<List<Object[]>> groups = dataTable.groupBy(6);</li>
	 */
	public List<List<Object[]>> groupBy(int key) {
		List<List<Object[]>> groups = new ArrayList<List<Object[]>>();
		
		List<Object[]> group = null;
		Object lastValue = null;

		// Only adjacent rows are grouped: key values A, A, B, A give three groups. On an empty
		// table the result holds one null entry.
		for (int row = 0; row < datas.length; row++) {
			Object[] line = datas[row];
			Object currValue = line[key];

			if (group == null) {
				// 初始化
				group = new ArrayList<Object[]>();
				group.add(line);
			} else {
				if (lastValue.equals(currValue)) {
					// 不换分组
					group.add(line);
				} else {
					// 换分组
					groups.add(group);
					group = new ArrayList<Object[]>();
					group.add(line);
				}
			}
			lastValue = currValue;
		}
		// 加入最后一个分组
		groups.add(group);
		return groups;
	}
}
