package com.ixmerex.deersound.mvp.PoetryFragment;

import com.ixmerex.deersound.mvp.HotFragment.HotFragmentModel;

/**
 * 与热门相同的声音列表请求，分类由调用方传入
 */
public class PoetryFragmentModel extends HotFragmentModel {
}
