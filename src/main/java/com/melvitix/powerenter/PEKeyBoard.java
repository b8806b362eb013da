/*
 * Wraps one native PEJNILib instance for a single named keyboard. The expected call order is
 * construction, applyAttributes, setListener, then openKeyboard. applyAttributes pushes settings
 * into the native side, caches some of them and sets initialized. Until then most accessors return
 * null or -1 and most setters do nothing. openKeyboard starts PEKbdActivity with the cached
 * settings and registers MyReceiver, which forwards Send_msg broadcasts to the KeyBoardListener.
 * close releases the native side and clears initialized again.
 */
package com.melvitix.powerenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import secure.keyboard.widget.KeyBoardListener;
import secure.keyboard.widget.KeyboardAttributes;

public class PEKeyBoard {
	
		public KeyBoardListener listener;
		public Context context;
	    /**
	     * The same action string is broadcast by openKeyboard and sendChangedBroadcast and is the
	     * only action MyReceiver is registered for.
	     */
	    public String  sendMsgAction  = "com.melvitix.powerenter.action.Send_msg";
	    public MyReceiver receiver;
		public String editTextName ;// 键盘的唯一标示值
		public PEJNILib jniLib;
		public boolean initialized;
	    public KeyboardAttributes attr ;
		
	    public int textColor;
	    public boolean kbdVibrator;
	    public short softkbdType;
	    public boolean clearWhenOpenKbd;
	    public boolean whenMaxCloseKbd;  
	    public int  maxLength;
	    
		
	    public PEKeyBoard(Context context, String sKeyName)
	    {
	    	this.initialized = false;
	    	this.context = context;
	        editTextName = sKeyName;
	        // The native instance is keyed by the same name used in every broadcast from this
	        // class.
	        jniLib = new PEJNILib(sKeyName);
	    }
	    
	    /**
	     * 设置具体键盘的属性
	     * 
	     * @param attrInput
	     *            键盘属性类
	     * @return 是否初始化成功
	     */	
	    public boolean applyAttributes(KeyboardAttributes attrInput) {
	    	
	        // A null argument leaves initialized and all cached fields unchanged.
	        if (attrInput == null)
	            return false;
	        
            attr = attrInput;
            // This writes into the caller's object, replacing whatever name it carried with this
            // keyboard's name.
            attr.name = editTextName;
	     	
	     	/*将属性中所有的信息存放到so类中*/
	        //设置键盘布局
	        jniLib.setKbdMode(attrInput.layout);
	        //设置键盘类型
	        jniLib.setSoftKbdType(attrInput.softkbdType);
	        //设置键盘hint字段
	        jniLib.setShowHint(attrInput.showHint);
	        //设置键盘最大输入长度
	        jniLib.setMaxLength(attrInput.maxLength);
	        
	        //设置密码掩码类型
	        jniLib.setMaskType(attrInput.maskType);
	        //设置字母大小写
	        jniLib.setKbdMode(attrInput.charCase);
	        //设置是否显示加密按钮
	        jniLib.setEncryptKeyVisible(attrInput.encryptKeyVisible);
	        
	        //获取各个配置属性，方便编写防控逻辑
	        textColor = attrInput.textColor;	        
	        kbdVibrator = attrInput.vibrator;
	        softkbdType = attrInput.softkbdType;
	        clearWhenOpenKbd = attrInput.clearWhenOpenKbd;
	        whenMaxCloseKbd = attrInput.whenMaxCloseKbd;
	        maxLength = attrInput.maxLength;
	        // Set only after every native setter has run.
	        initialized = true;
	        
	        return true;
	    }

	    /**
	     * 打开键盘
	     * 
	     * @param 无参数
	     * @return 无返回值
	     */
	    public void openKeyboard()
	    {
	    	if (!initialized)
	    		return;
	    	/*设置清空密码属性之后点击输入框，清空之前输入的密码*/
	    	if (clearWhenOpenKbd == true)
	    	{
		    	//调用jni方法，进行清除
		    	jniLib.clear();
			    //模拟发送消息并清除
			    Intent intent = new Intent();
			    intent.setAction("com.melvitix.powerenter.action.Send_msg");
			    intent.setPackage(context.getPackageName());
			    intent.putExtra("PEKbdName", editTextName);
			    intent.putExtra("PEKbdInfo", "kbdchanged");
			    context.sendBroadcast(intent);
	    	}
            Intent pwKeyboard = new Intent(context, PEKbdActivity.class);
            // The cached settings travel as extras of the launch intent.
            pwKeyboard.putExtras(this.createStateBundle());
            // 添加启动属性
            context.startActivity(pwKeyboard);            
            // Registered after the start request. registerReceiver first drops any earlier
            // receiver, so repeated opens keep one registration.
            this.registerReceiver();  
    	}

	    /**
	     * 发送Close广播
	     * 
	     * @param 无参数
	     * @return 无返回值
	     */	    
	    public void sendCloseBroadcast()
	    {
	    	Intent intent = new Intent();
	    	// Uses the Close_msg action, which this class's own receiver does not listen for.
	    	intent.setAction("com.melvitix.powerenter.action.Close_msg");
	    	intent.setPackage(context.getPackageName());
	    	intent.putExtra("PEKbdName", editTextName);
	    	intent.putExtra("PEKbdInfo", "ClosePeKbd");
	    	context.sendBroadcast(intent);
	    }

	    
	    /**
	     * 清除输入并发送Changed广播
	     * 
	     * @param 无参数
	     * @return 无返回值
	     */	    
	    public void sendChangedBroadcast()
	    {
	    	// Before applyAttributes nothing is cleared and nothing is sent.
	    	if (!initialized)
	    		return;
	    	//调用jni方法，进行清除
	    	jniLib.clear();
	    	Intent intent = new Intent();
	    	intent.setAction("com.melvitix.powerenter.action.Send_msg");
	    	intent.setPackage(context.getPackageName());
	    	intent.putExtra("PEKbdName", editTextName);
	    	intent.putExtra("PEKbdInfo", "kbdchanged");
	    	context.sendBroadcast(intent);
	    }
	    
	    /**
	     * 获取键盘属性值
	     * 
	     * @return 键盘属性
	     */
	    private Bundle createStateBundle() {
	        Bundle state = new Bundle();
	        // Every value except the name comes from fields filled in applyAttributes, so before
	        // that call they hold Java defaults (false and 0).
	        state.putString("saEditTextName", this.editTextName);
	        state.putBoolean("kbdVibrator", this.kbdVibrator); // 震动
	        state.putInt("textColor", this.textColor); // 文字颜色
	        state.putShort("softkbdType", this.softkbdType); // 键盘类型
	        state.putBoolean("clearWhenOpenKbd", this.clearWhenOpenKbd); // 键盘打开清空
	        state.putBoolean("whenMaxCloseKbd", this.whenMaxCloseKbd); // 输满关键盘
	        state.putInt("maxLength", this.maxLength); // 最大输入长度

	        return state;
	    }

	    /**
	     * 设置监听PEEditText广播的监听类
	     * @param listener 监听类
	     * @return 无返回值
	     */
	    public void setListener(KeyBoardListener listener)
	    {
	    	this.listener = listener;
	    }
	    
	    public String text;
	    /**
	     * 设置密码键盘的text
	     * 
	     * @param text 密码键盘的text
	     * @return 无返回值
	     */	    
	    public void setText(String text)
	    {
	    	// Stored only here and passed back unchanged as the first argument of onKbdChanged; it
	    	// never reaches the native side.
	    	this.text = text;
	    }
	    	
	    /**
	     * 注册接收广播
	     * */
	    private void registerReceiver() {
	    	unregisterReceiver();
	    	receiver = new MyReceiver();
	    	IntentFilter filter = new IntentFilter();
	        filter.addAction(PEKeyBoard.this.sendMsgAction);
	        if (Build.VERSION.SDK_INT >= 33) {
	        	this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	        	this.context.registerReceiver(receiver, filter);
	        }

	    }
	    
	    public void unregisterReceiver() {
	    	// The null check and the reset below make repeated calls harmless.
	    	if(receiver != null)
	    	{
	    		context.unregisterReceiver(receiver);
	    		receiver = null;
	    	}
	    }
	    
	    /**
	     * 设置密码键盘的hint值
	     * 
	     * @param sHint 密码键盘的HINT属性值
	     * @return 无返回值
	     */
	    public void setHint(String sHint)
	    {
	    	if(initialized)
		    	jniLib.setHint(sHint);
	    }
	    
	    public String getInputValue()
	    {
	    	// null before initialization, as with getOutput and encrypt below; the length and
	    	// state getters return -1 instead.
	    	if(!initialized)
	    		return null;
	    	return jniLib.getInputValue();
	    }
	    
	    /**
	     * 获取密码键盘当前已输入字符长度
	     * 
	     * @param 无参数
	     * @return 已输入字符长度
	     */
	    public int getInputLength()
	    {
	    	if(!initialized)
	    		return -1;
	    	return jniLib.getInputLength();
	    }
	    
	    /**
	     * 获取密码键盘当前状态
	     * 
	     * @param 无参数
	     * @return 密码键盘状态，未初始化时返回-1
	     */
	    public int getInputState()
	    {
	    	if(!initialized)
	    		return -1;
	    	return jniLib.getInputState();
	    }
	    
	    /**
	     * 获取密码键盘明文结果
	     * 
	     * @param 无参数
	     * @return 获取密码键盘明文结果
	     */
	    public String getOutput()
	    {
	    	if(!initialized)
	    		return null;	    	
	    	return jniLib.getOutput();
	    }
	    
	    /**
	     * 获取密码键盘明文长度
	     * 
	     * @param 无参数
	     * @return 已输入字符长度
	     */	    
	    public int getOutputLength()
	    {
	    	if(!initialized)
	    		return -1;
	    	return jniLib.getOutputLength();
	    }	    

	    /**
	     * 设置密码键盘的键值
	     * 
	     * @param keys 要修改的键值值
	     * @return 无返回值

	     */
	    public void setKeyValue(String keys)
	    {
	    	if (initialized)
	    		jniLib.setKeyValue(keys);
	    }

	    /**
	     * 设置密码键盘的值
	     * 
	     * @param sValue 要设置的值
	     */
	    public void setValue(String sValue)
	    {
	    	if (!initialized)
	    		return;
	    	jniLib.setValue(sValue);
	    }
	    
	    /**
	     * 验证前32位的MD5校验值，如果一致则用其后的内容改变当前密码键盘的值，否则不改变
	     * 
	     * @param sConfirm 验证值，格式为 MD5("BOCMB"+value)+value
	     * @return Success：设置成功      MD5's Encrypt failed：验证失败     Not initial：未完成初始化
	     */
	    public String verifyAndSetValue(String sConfirm)

	    {
	    	//创建失败
	    	String result = "Not initial";	   	    	

	    	if (!initialized)
	    		return result;
	    	
	    	//生成客户上传的MD5验证值
	    	String keyCodeMd5 = "BOCMB" + sConfirm.substring(32);
	    	keyCodeMd5 = PEJNILib.md5(keyCodeMd5);

	    	//和客户上传的MD5验证值进行信息是否泄露
	    	if(keyCodeMd5.equals(sConfirm.substring(0, 32)))
	    	{
	        		jniLib.setValue(sConfirm.substring(32));
	        		result = "Success";	    		
	    	}
	    	else
	    	{

	        		result = "MD5's Encrypt failed";	
	    	}	    
	    	return result;
	    }
	    
	    /**
	     * 用sInput对密码键盘中的值进行加密
	     * 
	     * @param sInput 加密输入
	     * @return 加密结果
	     */
	    public String encrypt(String sInput)
	    {
	    	if(!initialized)
	    		return null;
	    	return jniLib.encrypt(sInput);	    	
	    }
	    
		/**
		 * 设置键盘选项项
		 * 
		 * @param iIndex 选项项
		 * @param sOptName 选项项显示内容
		 * @return 无返回值
		 */
	    public void setOption(int iIndex, String sOptName)
	    {
	    	if(initialized)
		    	jniLib.setOption(iIndex, sOptName);
	    }
	    
	    
	    /**
	     * 设置键盘模式
	     * 
	     * @param inputMode 键盘模式
	     * @return 无返回值
	     */
	    public void setMode(int inputMode)
	    {
	    	if(initialized)
	    		jniLib.setKbdMode(inputMode);
	    }
	    
	    /***
	     * 关闭密码键盘
	     * @return 无返回值
	     */
	    public void close()
	    {
	    	// initialized is cleared so later calls become no-ops until applyAttributes runs
	    	// again. Any registered receiver stays registered until unregisterReceiver is called.
	    	jniLib.close();
	    	initialized = false;
	    }
	    
	    /***
	     * 广播接收类
	     */
	    public class MyReceiver extends BroadcastReceiver
	    {
	        @Override
	        public void onReceive(Context context, Intent intent)
	        {
	        	//获取PowerEnter发送来的广播
	        	Bundle b = intent.getExtras();
	        	// Every Send_msg broadcast in the package reaches here whatever its PEKbdName, and
	        	// listener must already be set through setListener.
	        	String kbdInfo = b.getString("PEKbdInfo");
	        	
	        	//向监听类通知密码键盘的改变
	        	if ( kbdInfo.equals("kbdchanged") )
	        	{
	        		// The length comes from the native side at delivery time, not from the intent
	        		// extras.
	        		listener.onKbdChanged( 
	        				PEKeyBoard.this.text, 
	        				PEKeyBoard.this.editTextName, 
	        				PEKeyBoard.this.jniLib.getInputLength());
	        	}
	        	
	        	if (kbdInfo.equals("CloseInfo")) {
	        		// After CloseInfo no further changes are forwarded until openKeyboard
	        		// registers a new receiver.
	        		PEKeyBoard.this.unregisterReceiver();
	        	}
	        }
	    }
}
