/*
 * Fixed-size grid of byte cells stored row by row. setBit writes 0 or 1, setValue writes any byte,
 * and toString prints " 0", " 1", or two spaces for any other value, one row per line.
 */
package qrcode;

import java.lang.reflect.Array;

/**
 * Coordinates are given as (x, y) but stored at bits[y][x], since the array is created with
 * dimensions {height, width}. So get(2, 0) reads column 2 of row 0, and an x outside width or a y
 * outside height throws ArrayIndexOutOfBoundsException.
 */
public final class BitMatrix{public BitMatrix(int width,int height){int dims[]=new int[]{height,width};bits=(byte[][])Array.newInstance(byte.class,dims);this.width=width;this.height=height;}public void fill(byte bit){for(int y=0;y<height;++y){for(int x=0;x<width;++x){this.bits[y][x]=bit;}}}public String toString(){StringBuilder builder=new StringBuilder(2*this.width*this.height+2);for(int y=0;y<this.height;++y){for(int x=0;x<this.width;++x){byte b=this.bits[y][x];switch(b){case 0:builder.append(" 0");break;case 1:builder.append(" 1");break;default:builder.append("  ");}}builder.append('\n');}return builder.toString();}private final byte[][]bits;private final int width;private final int height;public byte get(int x,int y){return this.bits[y][x];}public byte[][]getBits(){return this.bits;}public int getHeight(){return this.height;}public int getWidth(){return this.width;}public void setValue(int x,int y,int v){this.bits[y][x]=(byte)v;}public void setBit(int x,int y,boolean bit){byte bit1;byte[][]bits=this.bits;if(bit){bit1=(byte)1;}else{bit1=(byte)0;}bits[y][x]=bit1;}}
