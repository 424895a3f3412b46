package gfx.data;

/** 存储接口 
 * <li>public void loadInit() 游戏首次运行时，调用这里的代码</li>
 * <li>public void load(String key, String value) 加载某个值</li>
 * <li>public Object getSaveValue(String key) 得到要保存的值</li>*/
public interface ISaveData {
	/** 游戏首次运行时，调用这里的代码 */
	void loadInit();

	/** 加载某个值 */
	void load(String key, String value);

	/** 得到要保存的值 */
	Object getSaveValue(String key);
}
