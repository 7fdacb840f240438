-- Bright stars for the planisphere: Hipparcos positions (J2000, raz/dez in radians), V magnitudes and
-- the chart's colour (ARGB) for the spectral class; the stars of seizu.db's table, then more from
-- XEphem's bright-star catalogue. Barnard's Star is fainter than the chart's limit and is left out.
CREATE TABLE stars (raz REAL, dez REAL, mag REAL, cspk INTEGER, name TEXT);
INSERT INTO stars VALUES (0.036598, 0.507724, 2.07, -5586945, 'Alpheratz');
INSERT INTO stars VALUES (0.057752, 0.265004, 2.83, -5586945, 'Algenib');
INSERT INTO stars VALUES (6.042159, 0.265382, 2.49, -5586945, 'Markab');
INSERT INTO stars VALUES (6.037854, 0.490137, 2.44, -21906, 'Scheat');
INSERT INTO stars VALUES (5.690585, 0.172351, 2.38, -11615, 'Enif');
INSERT INTO stars VALUES (0.190195, -0.313925, 2.04, -11615, 'Diphda');
INSERT INTO stars VALUES (0.304264, 0.621696, 2.07, -21906, 'Mirach');
INSERT INTO stars VALUES (0.540612, 0.738793, 2.1, -5586945, 'Almach');
INSERT INTO stars VALUES (0.040047, 1.032358, 2.28, -2838, 'Caph');
INSERT INTO stars VALUES (0.176747, 0.986763, 2.24, -11615, 'Schedar');
INSERT INTO stars VALUES (0.554899, 0.409497, 2.01, -11615, 'Hamal');
INSERT INTO stars VALUES (0.114686, -0.738379, 2.4, -11615, 'Ankaa');
INSERT INTO stars VALUES (6.011135, -0.517006, 1.17, -460801, 'Fomalhaut');
INSERT INTO stars VALUES (1.767794, -0.291751, -1.44, -460801, 'Sirius');
INSERT INTO stars VALUES (4.873566, 0.676903, 0.03, -460801, 'Vega');
INSERT INTO stars VALUES (1.549729, 0.129278, 0.45, -21906, 'Betelgeuse');
INSERT INTO stars VALUES (1.372430, -0.143146, 0.18, -5586945, 'Rigel');
INSERT INTO stars VALUES (0.662431, 1.557953, 1.97, -2838, 'Polaris');
INSERT INTO stars VALUES (4.702826, 0.081915, 9.51, -21906, 'Barnard''s Star');
INSERT INTO stars VALUES (3.733526, 0.334796, -0.05, -11615, 'Arcturus');
INSERT INTO stars VALUES (3.513317, -0.194802, 0.98, -5586945, 'Spica');
INSERT INTO stars VALUES (4.317105, -0.461325, 1.06, -21906, 'Antares');
INSERT INTO stars VALUES (2.654523, 0.208867, 1.36, -5586945, 'Regulus');
INSERT INTO stars VALUES (5.416769, 0.790291, 1.25, -460801, 'Deneb');
INSERT INTO stars VALUES (5.195772, 0.154781, 0.76, -460801, 'Altair');
INSERT INTO stars VALUES (1.381818, 0.802816, 0.08, -2838, 'Capella');
INSERT INTO stars VALUES (1.203931, 0.288142, 0.87, -11615, 'Aldebaran');
INSERT INTO stars VALUES (2.004083, 0.091193, 0.4, -2838, 'Procyon');
INSERT INTO stars VALUES (2.030323, 0.489149, 1.16, -11615, 'Pollux');
INSERT INTO stars VALUES (2.896059, 1.077759, 1.81, -11615, 'Dubhe');
